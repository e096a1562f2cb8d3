/*
 * Implements two ProductsActivity form callbacks for one product, chosen by which constructor
 * built it. Kind 0 moves stock in or out: it requires a positive quantity, blocks outgoing amounts
 * above current stock, parses an optional purchase cost for incoming stock, and calls adjustStock
 * with a signed amount and the list's last element. Kind 1 saves an edited copy of the product
 * with the "COUNT" tag. Each returns an error message, or null after the repository write and list
 * refresh.
 */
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

public final class StockAdjustFunction implements Function1 {

    /**
     * Set to 0 or 1 only by the constructor used; the two constructors differ only in parameter
     * order.
     */
    public final int kind;
    /** Kind 0: true for stock in, false for stock out. Kind 1: true in detailed mode. */
    public final boolean stockInOrDetailed;
    public final ProductsActivity activity;
    public final Product product;

    public StockAdjustFunction(boolean incoming, Product product, ProductsActivity activity) {
        this.kind = 0;
        this.stockInOrDetailed = incoming;
        this.product = product;
        this.activity = activity;
    }

    public StockAdjustFunction(boolean detailed, ProductsActivity activity, Product product) {
        kind = 1;
        this.stockInOrDetailed = detailed;
        this.activity = activity;
        this.product = product;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (this.kind) {
            case 0: {
                String error;
                List f = (List) p0;
                Intrinsics.checkNotNullParameter(f, "f");
                Double parsed = NumberFormats.parseDecimal((String) f.get(0));
                // Quantity must be strictly positive; direction comes from stockInOrDetailed,
                // never from the sign typed.
                if (parsed == null || parsed <= 0.0) {
                    error = Strings.localized("Geçerli bir miktar girin", "Enter a valid quantity");
                } else {
                    double quantity = parsed;
                    double stock = product.stock;
                    if (!this.stockInOrDetailed) {
                        // Example: with 3.5 on hand, taking out 4 fails with a message quoting
                        // 3.5, while taking out 3.5 is allowed and leaves zero.
                        if ((quantity > stock)) {
                            error = Strings.localized("Stok yetersiz (mevcut " + NumberFormats.formatDecimal(stock) + ")", "Not enough stock (" + NumberFormats.formatDecimal(this.product.stock) + " on hand)");
                            return error;
                        }
                    }
                    Long cost;
                    // Cost is read only for stock in and only when field 1 is non-empty. A blank
                    // field sends a null cost, while text that does not parse stops the adjustment
                    // with an error.
                    if (this.stockInOrDetailed && (((CharSequence) f.get(1)).length() > 0)) {
                        cost = NumberParser.parseAmount((String) f.get(1));
                        if ((cost == null)) {
                            error = Strings.localized("Alış fiyatı geçersiz", "Invalid purchase cost");
                            return error;
                        }
                    } else cost = null;
                    // Example: taking out 2 passes -2.0 to adjustStock.
                    double amount = this.stockInOrDetailed ? quantity : -quantity;
                    this.activity.getRepository().adjustStock(this.product.barcode, amount, (String) CollectionsKt.last(f), cost);
                    this.activity.refreshList();
                    error = null;
                }
                return error;
            }
            default: {
                List f = (List) p0;
                Intrinsics.checkNotNullParameter(f, "f");
                // Edit form fields: 0 name, 1 price, 2 stock, and from 3 on the detailed options
                // when stockInOrDetailed is set.
                Long priceIn = NumberParser.parseAmount((String) f.get(1));
                String stockIn = (String) f.get(2);
                Intrinsics.checkNotNullParameter(stockIn, "s");
                // Same stock parsing as for new products: comma or dot decimals are accepted, NaN
                // and infinity are rejected, and values are rounded to three places.
                Double parsed = StringsKt.toDoubleOrNull(StringsKt.replace(StringsKt.trim((CharSequence) stockIn).toString(), ',', '.', false));
                Double stock = null;
                if (parsed != null) {
                    double value = parsed.doubleValue();
                    if (!Double.isNaN(value) && !Double.isInfinite(value)) {
                        stock = Math.round(value * 1000.0d) / 1000.0d;
                    }
                }
                Pair options;
                if (this.stockInOrDetailed) {
                    options = ProductsActivity.validateDraft(CollectionsKt.drop(f, 3));
                } else options = new Pair(new StockItem(product.unit, product.cost, product.price2, product.minStock, product.targetStock, product.shelf, product.note), null);
                StockItem item = (StockItem) options.getFirst();
                String error = (String) options.getSecond();
                // The first failing check sets the message, replacing any error from
                // validateDraft.
                if ((StringsKt.isBlank((CharSequence) f.get(0)))) {
                    error = Strings.localized("Ürün adı gerekli", "Product name required");
                } else if (priceIn == null) {
                    error = Strings.localized("Geçerli bir fiyat girin", "Enter a valid price");
                } else if ((stock == null)) {
                    error = Strings.localized("Geçerli bir stok girin", "Enter a valid stock");
                } else if ((item != null)) {
                    ProductDatabase db = this.activity.getRepository();
                    // Name, price, stock and the StockItem fields replace the product's values.
                    // The image is then saved under the product's existing barcode.
                    Product copy = Product.copy(this.product, null, (String) f.get(0), priceIn.longValue(), stock.doubleValue(), item.cost, item.unit, item.price2, item.minStock, item.shelf, item.note, item.targetStock, 1);
                    db.saveProduct(copy, "COUNT", Strings.localized("Elle düzeltme", "Manual adjustment"));
                    this.activity.imageEditor.saveImage(this.product.barcode);
                    this.activity.refreshList();
                    error = null;
                }
                return error;
            }
        }
    }
}
