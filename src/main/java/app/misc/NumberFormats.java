package app.misc;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;

public abstract class NumberFormats
{

    /**
     * Rounds to 3 decimal places. A result under 1e12 that is whole prints as an integer, e.g.
     * 2.9996 becomes 3.0 and then "3".
     */
    public static String formatDecimal(double value)
    {
        double rounded = Math.round(value * 1000.0) / 1000.0;

        // integer if possible
        if (rounded == Math.rint(rounded) && Math.abs(rounded) < 1e12) {
            return String.valueOf((long) rounded);
        }

        // decimals: max 3, no trailing zeros
        BigDecimal bd = BigDecimal.valueOf(rounded)
                .setScale(3, RoundingMode.HALF_UP);
        // stripTrailingZeros drops padding left by setScale, e.g. 1.500 becomes 1.5.
        String plain = (bd.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : bd.stripTrailingZeros())
                .toPlainString();
        r5.g_2.d(plain, "toPlainString(...)");

        return x5.l_2.j(plain, '.', ',');
    }

    public static String formatWithUnit(double value, String uom)
    {
        r5.g_2.e(uom, "uom");
        String v = formatDecimal(value);
        String u = x5.d_2.u(uom) ? "" : o.t.c(" ", x5.d_2.B(uom).toString());
        return androidx.activity.e_2.k(v, u);
    }

    /**
     * Returns null for unparseable, NaN or infinite input. Any other result is rounded to 3
     * decimal places, the same as formatDecimal.
     */
    public static Double parseDecimal(String s)
    {
        r5.g_2.e(s, "s");
        String t = x5.l_2.j(x5.d_2.B(s).toString(), ',', '.');
        Double d = x5.j_2.d(t);
        if (d == null || Double.isNaN(d) || Double.isInfinite(d)) {
            return null;
        }
        // normalize to 3dp
        return Math.round(d * 1000.0) / 1000.0;
    }
}
