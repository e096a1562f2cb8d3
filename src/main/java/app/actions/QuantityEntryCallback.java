package app.actions;

import com.bradetor.barkodlusatis.SalesActivity;

import java.util.List;

import app.misc.Strings;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Parses the quantity entered in the dialog and adds the product to the cart.
 * Returns an error message for an invalid quantity, otherwise null.
 */
public final class QuantityEntryCallback implements Function1 {

    public final SalesActivity activity;

    public final String barcode;

    public final String name;

    public final long unitPrice;

    public final String uom;

    public QuantityEntryCallback(SalesActivity activity, String barcode, String name, long unitPrice, String uom) {
        this.activity = activity;
        this.barcode = barcode;
        this.name = name;
        this.unitPrice = unitPrice;
        this.uom = uom;
    }

    @Override
    public final Object invoke(Object obj) {
        List dialogFieldList = (List) obj;
        Intrinsics.checkNotNullParameter(dialogFieldList, "f");
        String text = (String) dialogFieldList.get(0);
        Intrinsics.checkNotNullParameter(text, "s");
        String trimmed = StringsKt.trim((CharSequence) text).toString();
        String normalized = trimmed.replace(',', '.');
        Double parsed = StringsKt.toDoubleOrNull(normalized);
        Double rounded = null;
        // NaN and infinity are rejected, and the rest is rounded to three decimals, so 1.23456
        // becomes 1.235.
        if (parsed != null && !Double.isNaN(parsed.doubleValue()) && !Double.isInfinite(parsed.doubleValue())) {
            rounded = Double.valueOf(((double) Math.round(parsed.doubleValue() * 1000.0d)) / 1000.0d);
        }
        // Unparsable, zero and negative input gives the message, as do values that round to 0,
        // such as 0.0004.
        if (rounded == null || rounded.doubleValue() <= 0.0d) {
            return Strings.localized("Geçerli bir miktar girin", "Enter a valid quantity");
        }
        double quantity = rounded.doubleValue();
        CartStore.addLine(this.activity, this.barcode, this.name, this.unitPrice, quantity, this.uom);
        // addLine only saves, so the screen is refreshed here.
        this.activity.refreshCart();
        return null;
    }
}
