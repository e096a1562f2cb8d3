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
     * Selects the branch in h: 0 and 1 convert an int through SalesUi.dp, and any other value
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
                // Kinds 0 and 1 give the same result; both pass the Integer argument to SalesUi.dp
                // for this activity.
                return SalesUi.dp(this.activity, value);
            }
            case 1: {
                int value = ((Integer) p0).intValue();
                return SalesUi.dp(this.activity, value);
            }
            default: {
                // Field order: 0 code, 1 name, 2 price, 3 stock, and from 4 on the detailed
                // options.
                List f = (List) p0;
                Intrinsics.checkNotNullParameter(f, "f");
                CharSequence code = (CharSequence) f.get(0);
                if (StringsKt.isBlank(code)) {
                    // A generated barcode replaces the entered code here, and the duplicate check
                    // and save below use that barcode.
                    code = this.activity.getRepository().nextBarcode();
                }
                String barcode = (String) code;
                Long priceIn = NumberParser.parseAmount((String) f.get(2));
                String stockIn = (String) f.get(3);
                Intrinsics.checkNotNullParameter(stockIn, "s");
                String num = StringsKt.replace(StringsKt.trim((CharSequence) stockIn).toString(), ',', '.', false);
                Double dub = StringsKt.toDoubleOrNull(num);
                Double rounded = null;
                if (dub != null) {
                    double po = dub.doubleValue();
                    if ((Double.isNaN(po) || Double.isInfinite(po) ? 1 : 0) == 0) {
                        // Keeps three decimals, e.g. 2.34567 becomes 2.346; NaN or infinity leaves
                        // stock null, which fails with the stock error.
                        rounded = Math.round(po * 1000.0d) / 1000.0d;
                    }
                }
                Double stock = rounded;
                CharSequence name = (CharSequence) f.get(1);
                if (StringsKt.isBlank(name)) {
                    // A missing name falls back to the catalog entry for this barcode, or to "" if
                    // none is found, which then fails the name check.
                    String catalogName = this.activity.getRepository().findCatalogName(barcode);
                    name = catalogName != null ? catalogName : "";
                }
                String name2 = (String) name;
                // Without detailed mode, a placeholder StockItem with -1.0 values is used and
                // fields from index 4 on are ignored.
                boolean optionsOn = this.activity.getSharedPreferences("ayarlar", 0).getBoolean("detayli", false);
                if (optionsOn) {
                    options = ProductsActivity.validateDraft(CollectionsKt.drop(f, 4));
                } else options = new Pair(new StockItem("", 0, 0, -1.0d, -1.0d, "", ""), null);
                StockItem item = (StockItem) options.getFirst();
                String error = (String) options.getSecond();
                String str = "Yeni ürün";
                String str2 = "New product";
                String str3 = "Enter a valid stock";
                String str4 = "Geçerli bir stok girin";
                String str5 = "Enter a valid price";
                String str6 = "Geçerli bir fiyat girin";
                String str7 = "Bu kodla bir ürün zaten var; listeden seçip düzenleyin";
                String str8 = "A product with this code already exists; open it from the list to edit";
                String str9 = "Ürün adı gerekli (hazır listede bulunamadı)";
                String str10 = "Name required (not found in the built-in list)";
                // Checks run in this order and stop at the first failure; with a null item the
                // error from validateDraft is returned.
                if (StringsKt.isBlank(name2)) {
                    error = Strings.localized(str9, str10);
                } else if (priceIn == null) {
                    error = Strings.localized(str6, str5);
                } else if ((stock == null)) {
                    error = Strings.localized(str4, str3);
                } else if ((item != null)) {
                    // Saving never overwrites an existing product with the same barcode.
                    if (this.activity.getRepository().findProduct(barcode) != null) {
                        error = Strings.localized(str7, str8);
                    } else {
                        Product product = new Product(BarcodeFormatter.format(barcode), name2, priceIn.longValue(), stock.doubleValue(), item.cost, item.unit, item.price2, item.minStock, item.shelf, item.note, item.targetStock);
                        this.activity.getRepository().saveProduct(product, "OPEN", Strings.localized(str, str2));
                        this.activity.imageLoader.load(BarcodeFormatter.format(barcode));
                        this.activity.refreshList();
                        // A null result means the save succeeded.
                        error = null;
                    }
                }
                return error;
            }
        }
    }
}
