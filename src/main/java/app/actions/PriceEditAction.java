/*
 * Runs a no-argument action for one cart line on the sales screen. The constructor's argument
 * order fixes the kind: (line, activity) gives kind 0, which adds one to the quantity. (activity,
 * line) gives kind 1, which opens a dialog to edit price and quantity.
 */
package app.actions;

import com.bradetor.barkodlusatis.SalesActivity;

import java.util.Arrays;

import app.misc.Strings;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import app.misc.NumberFormats;

/** Cart line actions without arguments; {@code kind} selects the body that runs. */
public final class PriceEditAction implements Function0 {
    public final int kind;
    public final CartLine line;
    public final SalesActivity activity;

    /**
     * Line first, then activity, selects kind 0; the swapped order below selects kind 1.
     */
    public PriceEditAction(CartLine line, SalesActivity activity) {
        this.kind = 0;
        this.line = line;
        this.activity = activity;
    }

    public PriceEditAction(SalesActivity activity, CartLine line) {
        this.kind = 1;
        this.activity = activity;
        this.line = line;
    }

    @Override public final Object invoke() {
        switch (kind) {
            // Adds one and rounds to three decimals, so 2.5 becomes 3.5 and 0.1 becomes 1.1
            // without float noise. The cart is saved before it is redrawn.
            case 0: { line.quantity = Math.round((line.quantity + 1.0) * 1000.0) / 1000.0; CartStore.save(activity); activity.refreshCart(); return Unit.INSTANCE; }
            default: { String name = line.name;
        String priceLabel = Strings.localized("Birim fiyat (₺)", "Unit price (₺)");
        // Splits the price into whole units and hundredths, so 1250 shows as "12,50" with a comma.
        Object[] args = new Object[]{line.unitPrice / 100, line.unitPrice % 100};
        // The price field comes first and the quantity field second; the submit handler is
        // CashSalesCallback kind 6.
        DialogUtil.showFormDialog(activity, name, CollectionsKt.listOf(new TextFieldSpec[]{new TextFieldSpec(priceLabel, 8194, String.format("%d,%02d", Arrays.copyOf(args, args.length)), null, 24), new TextFieldSpec(Strings.localized("Miktar", "Quantity") + (!StringsKt.isBlank(line.uom) ? " (" + line.uom + ")" : ""), 8194, NumberFormats.formatDecimal(line.quantity), null, 24)}), Strings.localized("Güncelle", "Update"), Strings.localized("Bu satış için fiyat değişikliği yalnızca bu sepete uygulanır.", "A price change applies only to this sale."), new SalesActions(16, activity), null, null, new CashSalesCallback(line, 6, activity), 192);
        return Unit.INSTANCE; }
        }
    }
}
