package app.actions;

import com.bradetor.barkodlusatis.ProductsActivity;

import app.misc.NumberFormats;
import app.misc.NumberParser;
import app.misc.Strings;

import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Kind is set by constructor argument order: (boolean, Product, activity) gives the stock movement
 * form (0), and (boolean, activity, Product) gives the edit form (1).
 */
public final class StockAdjustFunction implements Function1 {

    public final int kind;
    public final boolean manual;
    public final ProductsActivity activity;
    public final Product item;

    public StockAdjustFunction(boolean manual, Product item, ProductsActivity activity) {
        this.kind = 0;
        this.manual = manual;
        this.item = item;
        this.activity = activity;
    }

    public StockAdjustFunction(boolean sign, ProductsActivity activity, Product item) {
        kind = 1;
        this.manual = sign;
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (this.kind) {
            case 0: {
                String error;
                List f = (List) p0;
                Intrinsics.checkNotNullParameter(f, "f");
                Double dec = NumberFormats.parseDecimal((String) f.get(0));
                // Quantity must be strictly positive; direction comes from manual, never from the
                // sign typed.
                if (dec == null || dec <= 0.0) {
                    String s1 = "Geçerli bir miktar girin";
                    error = Strings.localized(s1, "Enter a valid quantity");
                } else {
                    double dec3 = dec;
                    double dec4 = item.stock;
                    // A removal larger than stock on hand is rejected. Example: stock 5, removing
                    // 7 fails, while removing 3 sends -3.
                    if (!this.manual) {
                        if ((dec3 > dec4)) {
                            String s1 = "Stok yetersiz (mevcut ";
                            String s2 = "Not enough stock (" + NumberFormats.formatDecimal(this.item.stock) + " on hand)";
                            String num = NumberFormats.formatDecimal(dec4);
                            String s3 = s1 + num;
                            String s4 = ")";
                            error = Strings.localized(s3 + s4, s2);
                            return error;
                        }
                    }
                    Long cost;
                    // Cost is read only for additions and only when its field is non-empty; an
                    // empty field sends null, and unparsable text fails.
                    if (this.manual && (((CharSequence) f.get(1)).length() > 0)) {
                        cost = NumberParser.parseAmount((String) f.get(1));
                        if ((cost == null)) {
                            String s1 = "Alış fiyatı geçersiz";
                            String s2 = "Invalid purchase cost";
                            error = Strings.localized(s1, s2);
                            return error;
                        }
                    } else cost = null;
                    // Additions pass a positive amount and removals a negative one.
                    double amount = this.manual ? dec3 : -dec3;
                    this.activity.getRepository().adjustStock(this.item.barcode, amount, (String) CollectionsKt.last(f), cost);
                    this.activity.refreshList();
                    error = null;
                }
                return error;
            }
            default: {
                List f = (List) p0;
                Intrinsics.checkNotNullParameter(f, "f");
                // Edit form fields: 0 name, 1 price, 2 stock, and from 3 on the detailed options
                // when manual is set.
                Long priceIn = NumberParser.parseAmount((String) f.get(1));
                int index = 2;
                String stockIn = (String) f.get(index);
                Intrinsics.checkNotNullParameter(stockIn, "s");
                String num = StringsKt.replace(StringsKt.trim((CharSequence) stockIn).toString(), ',', '.', false);
                Double dub = StringsKt.toDoubleOrNull(num);
                Double rounded = null;
                if (dub != null) {
                    double po = dub.doubleValue();
                    if ((Double.isNaN(po) || Double.isInfinite(po) ? 1 : 0) == 0) {
                        // Keeps three decimals; NaN or infinity leaves stock null and fails the
                        // stock check.
                        rounded = Math.round(po * 1000.0d) / 1000.0d;
                    }
                }
                Double stock = rounded;
                Product product = this.item;
                Pair options2;
                if (this.manual) {
                    options2 = ProductsActivity.validateDraft(CollectionsKt.drop(f, 3));
                } else options2 = new Pair(new StockItem(product.unit, product.cost, product.price2, product.minStock, product.targetStock, product.shelf, product.note), null);
                StockItem item = (StockItem) options2.getFirst();
                String error = (String) options2.getSecond();
                if ((StringsKt.isBlank((CharSequence) f.get(0)))) {
                    error = Strings.localized("Ürün adı gerekli", "Product name required");
                } else if (priceIn == null) {
                    error = Strings.localized("Geçerli bir fiyat girin", "Enter a valid price");
                } else if ((stock == null)) {
                    error = Strings.localized("Geçerli bir stok girin", "Enter a valid stock");
                } else if ((item != null)) {
                    ProductDatabase db = this.activity.getRepository();
                    Product copy = Product.copy(this.item, null, (String) f.get(0), priceIn.longValue(), stock.doubleValue(), item.cost, item.unit, item.price2, item.minStock, item.shelf, item.note, item.targetStock, 1);
                    // Saved with the "COUNT" kind, so the edit is logged as a manual adjustment.
                    db.saveProduct(copy, "COUNT", Strings.localized("Elle düzeltme", "Manual adjustment"));
                    this.activity.imageLoader.load(this.item.barcode);
                    this.activity.refreshList();
                    error = null;
                }
                return error;
            }
        }
    }
}
