package app.actions;

import com.bradetor.barkodlusatis.SalesActivity;

import java.util.ArrayList;
import java.util.List;

import util.Lang;
import util.Money;

/** Sales screen callbacks taking one argument; {@code kind} selects the body that runs. */
public final class SaleActionHandler implements q5.l_2 {
    public final int kind;
    public final SalesActivity activity;

    public SaleActionHandler(int kind, SalesActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    /**
     * Kinds 0, 6 and 7 run the same dp conversion, and kind 3 and the default run the same
     * add-scanned body.
     */
    @Override public final Object h(Object p1) {
        switch (kind) {
            case 0: { int stability = SalesActivity.stability; Dimens instance = Dimens.INSTANCE; return Dimens.dp(activity, (int) (Integer) p1); }
            // Kinds 1 and 2 both send their string to handleCode.
            case 1: { String code = (String) p1;
        { int stability = SalesActivity.stability; r5.g_2.e(code, "code"); activity.handleCode(code); return d5.h_2.a; } }
            case 2: { String text = (String) p1;
        { int stability = SalesActivity.stability; r5.g_2.e(text, "it"); activity.handleCode(text); return d5.h_2.a; } }
            case 3: { Product p = (Product) p1;
        { int stability = SalesActivity.stability; r5.g_2.e(p, "p");
                    activity.addScanned(p.barcode, p.name, CartStore.priceFor(p), p.unit); return d5.h_2.a; } }
            case 4: { List<? extends String> f = (List) p1;
        { int stability = SalesActivity.stability; r5.g_2.e(f, "f");
                    // Field order as read below: 0 barcode, 1 name, 2 unit price, 3 quantity.
                    String s = f.get(3);
                    r5.g_2.e(s, "s");
                    String rawQty = x5.d_2.B(s).toString();
                    Double d = x5.j_2.d(x5.l_2.j(rawQty, ',', '.'));
                    // NaN and infinite values count as no quantity; others round to three
                    // decimals, so 1.23456 becomes 1.235.
                    Double r = d != null && !Double.isNaN(d.doubleValue()) && !Double.isInfinite(d.doubleValue()) ? Double.valueOf(Math.round(d.doubleValue() * 1000.0) / 1000.0) : null;
                    // Zero and negative quantities are rejected. On invalid input a message string
                    // is returned, and after a successful add the result is null.
                    if (r == null || r.doubleValue() <= 0.0) { return Lang.text("Geçerli bir miktar girin", "Enter a valid quantity"); }
                    else { CharSequence s2 = f.get(0);
                        // When x5.d_2.u accepts field 0, barcode stays null and no product lookup
                        // runs.
                        String barcode = x5.d_2.u(s2) ? null : (String) s2;
                        Product product = barcode != null ? activity.getDb().findProduct(barcode) : null;
                        Long unitPrice = Money.parse(f.get(2));
                        // A typed price takes precedence. Otherwise the stored product's price is
                        // used, and with neither the line is refused.
                        if (unitPrice == null) { unitPrice = product != null ? CartStore.priceFor(product) : null; }
                        if (unitPrice == null) { return Lang.text("Fiyat girin", "Enter a price"); }
                        else { String name = f.get(1);
                            // The name falls back in turn to the product name, then the catalog
                            // name (looked up with "" when there is no barcode), then a generic
                            // label.
                            if (x5.d_2.u(name)) {
                                if (product != null && product.name != null) { name = product.name; }
                                else {
                                    name = activity.getDb().findCatalogName(barcode == null ? "" : barcode);
                                    if (name == null) { name = Lang.text("Diğer ürün", "Other item"); }
                                }
                            }
                            ArrayList lines = CartStore.lines;
                            long price = unitPrice.longValue();
                            double quantity = r.doubleValue();
                            String uom = product != null ? product.unit : null;
                            // The unit passed to the cart is never null, only empty.
                            if (uom == null) { uom = ""; }
                            CartStore.addLine(activity, barcode, name, price, quantity, uom);
                            activity.refreshCart(); return null;
                        }
                    }
                } }
            case 5: { Customer customer = (Customer) p1;
        { int stability = SalesActivity.stability; r5.g_2.e(customer, "c"); activity.checkout("CREDIT", customer.customerId, null); return d5.h_2.a; } }
            case 6: { int stability = SalesActivity.stability; Dimens instance = Dimens.INSTANCE; return Dimens.dp(activity, (int) (Integer) p1); }
            case 7: { int stability = SalesActivity.stability; Dimens instance = Dimens.INSTANCE; return Dimens.dp(activity, (int) (Integer) p1); }
            default: { Product product = (Product) p1;
        { int stability = SalesActivity.stability; r5.g_2.e(product, "p");
                    activity.addScanned(product.barcode, product.name, CartStore.priceFor(product), product.unit); return d5.h_2.a; } }
        }
    }
}
