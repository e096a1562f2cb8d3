/*
 * Handles sales screen callbacks that take one argument, with the integer kind choosing the body.
 * Kinds 0, 6 and 7 convert dp to pixels. Kinds 1 and 2 pass a scanned or typed code to handleCode.
 * Kind 3 and the default add a chosen Product at CartStore.priceFor. Kind 4 checks a manual
 * cart-line form and adds the line. Kind 5 checks out on credit for a chosen customer.
 */
package app.actions;

import com.bradetor.barkodlusatis.SalesActivity;

import java.util.ArrayList;
import java.util.List;

import app.misc.NumberParser;
import app.misc.Strings;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/** Sales screen callbacks taking one argument; {@code kind} selects the body that runs. */
public final class SaleActionHandler implements Function1 {
    public final int kind;
    public final SalesActivity activity;

    public SaleActionHandler(int kind, SalesActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    /** dp to px for SalesPaymentHandler's cash panel; the same as invoke. */
    public final Object dp(Object p1) { return invoke(p1); }

    /**
     * Kind 4 returns a message string when input is rejected and null when the line is added; the
     * dp kinds return pixels, and the rest return Unit.
     */
    @Override public final Object invoke(Object p1) {
        switch (kind) {
            case 0: { return SalesUi.dp(activity, (Integer) p1); }
            case 1: { String code = (String) p1;
        { Intrinsics.checkNotNullParameter(code, "code"); activity.handleCode(code); return Unit.INSTANCE; } }
            case 2: { String text = (String) p1;
        { Intrinsics.checkNotNullParameter(text, "it"); activity.handleCode(text); return Unit.INSTANCE; } }
            case 3: { Product p = (Product) p1;
        { Intrinsics.checkNotNullParameter(p, "p");
                    activity.addScanned(p.barcode, p.name, CartStore.priceFor(p), p.unit); return Unit.INSTANCE; } }
            case 4: { List<? extends String> f = (List) p1;
        { Intrinsics.checkNotNullParameter(f, "f");
                    // The form fields are barcode at index 0, name at 1, price at 2 and quantity
                    // at 3.
                    String s = f.get(3);
                    Intrinsics.checkNotNullParameter(s, "s");
                    String rawQty = StringsKt.trim((CharSequence) s).toString();
                    // A comma becomes a dot, so "1,5" parses as 1.5.
                    Double d = StringsKt.toDoubleOrNull(rawQty.replace(',', '.'));
                    // NaN and infinity are refused, and the value is rounded to three decimals, so
                    // "0,0004" rounds to 0.0 and then fails the positive check.
                    Double r = d != null && !Double.isNaN(d.doubleValue()) && !Double.isInfinite(d.doubleValue()) ? Double.valueOf(Math.round(d.doubleValue() * 1000.0) / 1000.0) : null;
                    if (r == null || r.doubleValue() <= 0.0) { return Strings.localized("Geçerli bir miktar girin", "Enter a valid quantity"); }
                    else { CharSequence s2 = f.get(0);
                        // When field 0 is blank, barcode stays null and no product lookup
                        // runs.
                        String barcode = StringsKt.isBlank(s2) ? null : (String) s2;
                        // product stays null when the barcode is blank or not found.
                        Product product = barcode != null ? activity.getDb().findProduct(barcode) : null;
                        // A typed price takes priority; a blank or unreadable price falls back to
                        // the product's price, and with neither the form is refused.
                        Long unitPrice = NumberParser.parseAmount(f.get(2));
                        if (unitPrice == null) { unitPrice = product != null ? CartStore.priceFor(product) : null; }
                        if (unitPrice == null) { return Strings.localized("Fiyat girin", "Enter a price"); }
                        else { String name = f.get(1);
                            // A blank name falls back to the product name, then to the catalog
                            // name for the barcode, which is looked up with "" when there is no
                            // barcode, and then to a generic label.
                            if (StringsKt.isBlank(name)) {
                                if (product != null && product.name != null) { name = product.name; }
                                else {
                                    name = activity.getDb().findCatalogName(barcode == null ? "" : barcode);
                                    if (name == null) { name = Strings.localized("Diğer ürün", "Other item"); }
                                }
                            }
                            ArrayList lines = CartStore.lines;
                            long price = unitPrice.longValue();
                            double quantity = r.doubleValue();
                            // The unit comes from the product, and is an empty string when there
                            // is no product or it has no unit.
                            String uom = product != null ? product.unit : null;
                            if (uom == null) { uom = ""; }
                            // The line is added before refreshCart, so the redraw includes it.
                            CartStore.addLine(activity, barcode, name, price, quantity, uom);
                            activity.refreshCart(); return null;
                        }
                    }
                } }
            // Checks out as credit against the chosen customer's id, with null as the third
            // argument.
            case 5: { Customer customer = (Customer) p1;
        { Intrinsics.checkNotNullParameter(customer, "c"); activity.checkout("CREDIT", customer.customerId, null); return Unit.INSTANCE; } }
            case 6: { return SalesUi.dp(activity, (Integer) p1); }
            case 7: { return SalesUi.dp(activity, (Integer) p1); }
            default: { Product product = (Product) p1;
        { Intrinsics.checkNotNullParameter(product, "p");
                    activity.addScanned(product.barcode, product.name, CartStore.priceFor(product), product.unit); return Unit.INSTANCE; } }
        }
    }
}
