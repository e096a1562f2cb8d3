package app.actions;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bradetor.barkodlusatis.ProductsActivity;

import app.misc.BarcodeFormatter;
import app.misc.Strings;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Ürün silme: {@code kind} 0 onay ister, diğerleri ürünü ve resmini siler. */
public final class ProductDeleteAction implements Function0 {
    public final int kind;
    public final ProductsActivity activity;
    public final Product product;

    /**
     * Kind 0 only asks for confirmation and hands a kind 1 action to the dialog. That action
     * performs the delete.
     */
    public ProductDeleteAction(ProductsActivity productsActivity, Product product, int kind) {
        this.kind = kind;
        this.activity = productsActivity;
        this.product = product;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
        case 0:
            DialogUtil.showConfirmDialogDefaults(activity,
                    Strings.localized("Ürün silinsin mi?", "Delete this product?"), product.name,
                    Strings.localized("Sil", "Delete"), new ProductDeleteAction(activity, product, 1), 32);
            break;
        default:
            Product product = this.product;
            ProductsActivity productsActivity = this.activity;
            SQLiteOpenHelper repository = productsActivity.getRepository();
            String str = product.barcode;
            SQLiteDatabase writableDatabase = repository.getWritableDatabase();
            String[] strArr = new String[1];
            // Both deletes match on the normalized barcode, so a row is removed only if its stored
            // barcode equals that form.
            strArr[0] = BarcodeFormatter.normalize(str);
            writableDatabase.delete("products", "barcode = ?", strArr);
            SQLiteDatabase writableDatabase2 = repository.getWritableDatabase();
            String[] strArr2 = new String[1];
            strArr2[0] = BarcodeFormatter.normalize(str);
            writableDatabase2.delete("product_images", "barcode = ?", strArr2);
            // The image cache is keyed by the raw barcode, not the normalized one.
            ProductImages.removeFromCache(product.barcode);
            productsActivity.refreshList();
            break;
        }
        return Unit.INSTANCE;
    }
}
