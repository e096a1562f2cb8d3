/*
 * Runs one of two deferred jobs, chosen by which constructor built the task. The first reads the
 * bundled asset urunler.tsv into the shared ProductDatabase instance. It then stores the given
 * version string and the imported count in the supplied preferences, and clears
 * ImportState.running whether the import succeeds or fails. The second is built from a
 * SalesActivity with a scanned barcode. It opens a three-field form for an unregistered product,
 * and a CashSalesCallback bound to that barcode handles the confirmation.
 */
package app.actions;

import android.content.Context;
import android.content.SharedPreferences;

import com.bradetor.barkodlusatis.SalesActivity;

import java.io.InputStream;

import kotlin.io.CloseableKt;
import app.misc.ImportState;
import app.misc.Strings;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class CatalogImportTask implements Function0 {
    /**
     * Set by the constructor: 0 for the catalog import, 1 for the new-product form.
     */
    public final int kind;
    public final Context context;
    /**
     * Holds the SharedPreferences for kind 0 and the barcode string for kind 1.
     */
    public final Object payload;
    /**
     * Holds the catalog version for kind 0 and the optional prefilled product name for kind 1.
     */
    public final String version;

    public CatalogImportTask(Context context, SharedPreferences sharedPreferences, String version) {
        this.kind = 0;
        this.context = context;
        this.payload = sharedPreferences;
        this.version = version;
    }

    public CatalogImportTask(SalesActivity salesActivity, String name, String barcode) {
        this.kind = 1;
        this.context = salesActivity;
        this.version = name;
        this.payload = barcode;
    }

    // kind 0 imports the bundled catalog, kind 1 asks for the details of an unknown barcode
    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                SharedPreferences sharedPreferences = (SharedPreferences) this.payload;
                try {
                    InputStream input = this.context.getAssets().open("urunler.tsv");
                    int count;
                    try {
                        ProductDatabase db = ProductDatabase.getInstance(this.context);
                        Intrinsics.checkNotNull(input);
                        // FieldFormatter kind 0 is the callback; each Integer it receives is
                        // written to ImportState.count.
                        count = db.importCatalog(input, new FieldFormatter(0));
                    } catch (Throwable th) {
                        // closeFinally closes the stream while keeping th as the thrown error, so
                        // the outer catch still sees the import failure.
                        CloseableKt.closeFinally(input, th);
                        throw th;
                    }
                    input.close();
                    // Runs only after a complete import and close, so a failed import leaves the
                    // earlier surum and adet values untouched; apply writes in the background.
                    sharedPreferences.edit().putString("surum", this.version).putInt("adet", count).apply();
                } catch (Exception exception) {
                    // a failed import is skipped silently
                } finally {
                    // The finally block clears the flag on success, on a caught exception and on
                    // an escaping error alike.
                    ImportState.running = false;
                }
                return Unit.INSTANCE;
            }
            default: {
                SalesActivity salesActivity = (SalesActivity) this.context;
                String barcode = (String) this.payload;
                String title = Strings.localized("Yeni ürün", "New product");
                String nameLabel = Strings.localized("Ürün adı", "Product name");
                String name = this.version;
                // With no name given, the name field starts empty instead of showing null.
                if (name == null) {
                    name = "";
                }
                TextFieldSpec[] textFieldSpecArr = new TextFieldSpec[3];
                textFieldSpecArr[0] = new TextFieldSpec(nameLabel, 0, name, null, 10);
                String priceLabel = Strings.localized("Satış fiyatı (₺)", "Selling price (₺)");
                textFieldSpecArr[1] = new TextFieldSpec(priceLabel, 8194, null, null, 28);
                String stockLabel = Strings.localized("Elinizdeki adet (bu satıştan önce)", "Quantity on hand (before this sale)");
                String stockHint = Strings.localized("Bilmiyorsanız boş bırakın; stok bu satıştan sonra 0 olur.", "Leave empty if unsure; stock will be 0 after this sale.");
                textFieldSpecArr[2] = new TextFieldSpec(stockLabel, 8194, null, stockHint, 20);
                // The message embeds the barcode in both languages; SalesActions kind 4 and the
                // barcode-bound CashSalesCallback are passed as the form's handlers.
                DialogUtil.showFormDialog(salesActivity, title, CollectionsKt.listOf(textFieldSpecArr), Strings.localized("Sepete ekle", "Add to cart"), Strings.localized("Barkod: " + barcode + "\nBu ürün kayıtlı değil. Adını, fiyatını ve elinizdeki adedi girin; sonraki okutmada otomatik gelir. Sistemi satış yaparken kurmuş olursunuz.", "Barcode: " + barcode + "\nThis product isn't saved yet. Enter its name, price and quantity on hand; it will be recognized next time. You set the system up as you sell."), new SalesActions(4, salesActivity), null, null, new CashSalesCallback(salesActivity, 5, barcode), 192);
                return Unit.INSTANCE;
            }
        }
    }
}
