package app.misc;

/**
 * Money amounts are kept as kuruş (1/100 ₺) in a long. format gives the display form
 * "1.234,50 ₺", formatAmount the plain editable form "1234,50" (also used in CSV files), and
 * parseAmount reads either form back (',' or '.' as the decimal mark; "12" is 1200, "12,5" is
 * 1250), returning null for text that is not an amount.
 */
public final class NumberParser {

    private NumberParser() {
    }

    /** Display form with thousands dots and the lira sign, e.g. 123450 → "1.234,50 ₺". */
    public static String format(long kurus) {
        String sign = kurus < 0 ? "-" : "";
        long abs = Math.abs(kurus);
        StringBuilder whole = new StringBuilder(Long.toString(abs / 100));
        for (int i = whole.length() - 3; i > 0; i -= 3) {
            whole.insert(i, '.');
        }
        return sign + whole + "," + twoDigits(abs % 100) + " ₺";
    }

    /** Plain form without grouping or sign of currency, e.g. 123450 → "1234,50". */
    public static String formatAmount(long kurus) {
        String sign = kurus < 0 ? "-" : "";
        long abs = Math.abs(kurus);
        return sign + (abs / 100) + "," + twoDigits(abs % 100);
    }

    private static String twoDigits(long v) {
        return v < 10 ? "0" + v : Long.toString(v);
    }

    /** Text → kuruş, or null when the text is blank or not an amount. */
    public static Long parseAmount(String text) {
        if (text == null) {
            return null;
        }
        String s = text.replace("₺", "").replace("TL", "").replace(" ", "").replace("\u00a0", "").trim();
        boolean negative = s.startsWith("-");
        if (negative) {
            s = s.substring(1);
        }
        if (s.isEmpty()) {
            return null;
        }
        // The last ',' or '.' followed by one or two digits is the decimal mark; any other
        // separator groups thousands.
        int mark = Math.max(s.lastIndexOf(','), s.lastIndexOf('.'));
        String whole = s;
        String fraction = "";
        if (mark >= 0 && s.length() - mark - 1 <= 2) {
            whole = s.substring(0, mark);
            fraction = s.substring(mark + 1);
        }
        whole = whole.replace(".", "").replace(",", "");
        if (whole.isEmpty() && fraction.isEmpty()) {
            return null;
        }
        String digits = whole + fraction;
        for (int i = 0; i < digits.length(); i++) {
            if (digits.charAt(i) < '0' || digits.charAt(i) > '9') {
                return null;
            }
        }
        if (whole.length() > 15) {
            return null;
        }
        long lira = whole.isEmpty() ? 0L : Long.parseLong(whole);
        long kurus = fraction.isEmpty() ? 0L : Long.parseLong(fraction.length() == 1 ? fraction + "0" : fraction);
        long value = lira * 100 + kurus;
        return negative ? -value : value;
    }
}
