/*
 * Implements Function1 callbacks for ProductsActivity. Kinds 0 and 1 map an Integer through
 * SalesUi.dp; other kinds validate the new-product form list and save it. Saving fills a blank
 * code from the repository's nextBarcode and a blank name from findCatalogName, then parses price
 * and stock. When the "detayli" preference is on, it also validates the fields from index 4 via
 * ProductsActivity.validateDraft. It returns an error string, or null once the product, its image
 * and the refreshed list are saved.
 */
package app.actions;

import com.bradetor.barkodlusatis.ProductsActivity;

import app.misc.BarcodeFormatter;
import app.misc.NumberParser;
import app.misc.Strings;

import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ProductSaveFunction implements Function1 {

    /**
     * Selects the branch in invoke: 0 and 1 convert an int through SalesUi.dp, and any other value
     * saves a new product from form fields.
     */
    public final int kind;
    public final ProductsActivity activity;

    public ProductSaveFunction(final ProductsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object p0) {
        Pair options;
        switch (this.kind) {
            case 0: {
                int value = ((Integer) p0).intValue();
                return SalesUi.dp(this.activity, value);
            }
            case 1: {
                int value = ((Integer) p0).intValue();
                return SalesUi.dp(this.activity, value);
            }
            default: {
                List f = (List) p0;
                Intrinsics.checkNotNullParameter(f, "f");
                CharSequence code = (CharSequence) f.get(0);
                if (StringsKt.isBlank(code)) {
                    code = this.activity.getRepository().nextBarcode();
                }
                String barcode = (String) code;
                Long priceIn = NumberParser.parseAmount((String) f.get(2));
                String stockIn = (String) f.get(3);
                Intrinsics.checkNotNullParameter(stockIn, "s");
                // Stock is trimmed and may use a comma as the decimal separator, so "2,5" parses
                // as 2.5.
                Double parsed = StringsKt.toDoubleOrNull(StringsKt.replace(StringsKt.trim((CharSequence) stockIn).toString(), ',', '.', false));
                Double stock = null;
                if (parsed != null) {
                    double value = parsed.doubleValue();
                    if (!Double.isNaN(value) && !Double.isInfinite(value)) {
                        // NaN and infinite values leave stock null and are rejected below. Finite
                        // values are rounded to three decimals, so 1.23456 becomes 1.235.
                        stock = Math.round(value * 1000.0d) / 1000.0d;
                    }
                }
                CharSequence name = (CharSequence) f.get(1);
                if (StringsKt.isBlank(name)) {
                    String catalogName = this.activity.getRepository().findCatalogName(barcode);
                    name = catalogName != null ? catalogName : "";
                }
                String productName = (String) name;
                boolean optionsOn = this.activity.getSharedPreferences("ayarlar", 0).getBoolean("detayli", false);
                if (optionsOn) {
                    options = ProductsActivity.validateDraft(CollectionsKt.drop(f, 4));
                } else options = new Pair(new StockItem("", 0, 0, -1.0d, -1.0d, "", ""), null);
                StockItem item = (StockItem) options.getFirst();
                String error = (String) options.getSecond();
                // Checks run in order and the first failure wins, replacing any validateDraft
                // message. A null item with no earlier failure keeps the draft's own error.
                if (StringsKt.isBlank(productName)) {
                    error = Strings.localized("Ürün adı gerekli (hazır listede bulunamadı)", "Name required (not found in the built-in list)");
                } else if (priceIn == null) {
                    error = Strings.localized("Geçerli bir fiyat girin", "Enter a valid price");
                } else if ((stock == null)) {
                    error = Strings.localized("Geçerli bir stok girin", "Enter a valid stock");
                } else if ((item != null)) {
                    // The existence check uses the code as entered or generated, and an existing
                    // product blocks the save instead of being overwritten.
                    if (this.activity.getRepository().findProduct(barcode) != null) {
                        error = Strings.localized("Bu kodla bir ürün zaten var; listeden seçip düzenleyin", "A product with this code already exists; open it from the list to edit");
                    } else {
                        Product product = new Product(BarcodeFormatter.format(barcode), productName, priceIn.longValue(), stock.doubleValue(), item.cost, item.unit, item.price2, item.minStock, item.shelf, item.note, item.targetStock);
                        // Saved with the "OPEN" tag and a localized "New product" text.
                        this.activity.getRepository().saveProduct(product, "OPEN", Strings.localized("Yeni ürün", "New product"));
                        this.activity.imageEditor.saveImage(BarcodeFormatter.format(barcode));
                        this.activity.refreshList();
                        error = null;
                    }
                }
                return error;
            }
        }
    }
}
