/*
 * Formats and parses decimals for display, with at most three fraction digits and a comma as the
 * separator. formatDecimal rounds to three places and prints whole results without a fraction.
 * formatWithUnit appends a trimmed unit to that output. parseDecimal accepts either separator and
 * returns null for unreadable or non-finite text, and money defers to NumberParser.format.
 */
package app.misc;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;

public abstract class NumberFormats
{

    public static String formatDecimal(double value)
    {
        // Rounds to three places: 2.34567 becomes 2.346, and 1.9996 becomes 2.0, which then prints
        // as "2".
        double rounded = Math.round(value * 1000.0) / 1000.0;

        // integer if possible
        if (rounded == Math.rint(rounded) && Math.abs(rounded) < 1e12) {
            return String.valueOf((long) rounded);
        }

        // decimals: max 3, no trailing zeros
        BigDecimal bd = BigDecimal.valueOf(rounded)
                .setScale(3, RoundingMode.HALF_UP);
        // setScale pads to three places and stripTrailingZeros removes the padding, so 1.5 goes to
        // "1.500", then "1.5", and is shown as "1,5".
        String plain = (bd.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : bd.stripTrailingZeros())
                .toPlainString();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(plain, "toPlainString(...)");

        return plain.replace('.', ',');
    }

    public static String formatWithUnit(double value, String uom)
    {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(uom, "uom");
        String v = formatDecimal(value);
        // A blank unit adds nothing; otherwise one space separates the parts, so 2.5 with " kg "
        // gives "2,5 kg".
        String u = uom.isBlank() ? "" : " " + uom.trim();
        return v + u;
    }

    public static Double parseDecimal(String s)
    {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(s, "s");
        // Commas become dots, so " 3,14159 " parses and is then rounded to 3.142.
        String t = s.trim().replace(',', '.');
        Double d = kotlin.text.StringsKt.toDoubleOrNull(t);
        if (d == null || Double.isNaN(d) || Double.isInfinite(d)) {
            return null;
        }
        // normalize to 3dp
        return Math.round(d * 1000.0) / 1000.0;
    }

    /** Money in kuruş for receipts: the same display form as NumberParser.format. */
    public static String money(long kurus)
    {
        return NumberParser.format(kurus);
    }
}
