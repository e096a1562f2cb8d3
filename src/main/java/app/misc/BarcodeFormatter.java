package app.misc;

/**
 * The stored form of a barcode and the form shown to people. ProductDatabase keys every code by
 * normalize: trimmed, and an all-digit code of up to 14 characters zero-padded to 14, so a code
 * read with or without leading zeros finds one row. format undoes the padding for display.
 */
public final class BarcodeFormatter {

    private BarcodeFormatter() {
    }

    public static String normalize(String barcode) {
        String code = barcode.trim();
        if (code.length() > 0 && code.length() <= 14) {
            for (int i = 0; i < code.length(); i++) {
                char ch = code.charAt(i);
                if (ch < '0' || ch > '9') {
                    return code;
                }
            }
            StringBuilder sb = new StringBuilder(14);
            for (int i = code.length(); i < 14; i++) {
                sb.append('0');
            }
            return sb.append(code).toString();
        }
        return code;
    }

    /** "00000000012345" → "12345"; codes that are not padded digits are shown as stored. */
    public static String format(String barcode) {
        if (barcode == null) {
            return "";
        }
        if (barcode.length() != 14) {
            return barcode;
        }
        int i = 0;
        while (i < 13 && barcode.charAt(i) == '0') {
            i++;
        }
        for (int j = i; j < 14; j++) {
            char ch = barcode.charAt(j);
            if (ch < '0' || ch > '9') {
                return barcode;
            }
        }
        return barcode.substring(i);
    }
}
