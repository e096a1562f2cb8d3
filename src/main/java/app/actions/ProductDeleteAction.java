/*
 * Deletes a product in two steps. Kind 0 shows a confirmation whose action is a new
 * ProductDeleteAction with kind 1. That instance's invoke removes the product row and its image
 * row, drops the cached image and reloads the list.
 */
package app.actions;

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
            SQLiteOpenHelper repository = activity.getRepository();
            // Both deletes match on the normalized barcode, while the cache is cleared with the
            // barcode as stored on the product. The two deletes are separate statements, not one
            // transaction.
            repository.getWritableDatabase().delete("products", "barcode = ?", new String[]{BarcodeFormatter.normalize(product.barcode)});
            repository.getWritableDatabase().delete("product_images", "barcode = ?", new String[]{BarcodeFormatter.normalize(product.barcode)});
            ProductImages.removeFromCache(product.barcode);
            activity.refreshList();
            break;
        }
        return Unit.INSTANCE;
    }
}
