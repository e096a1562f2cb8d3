package app.misc;

import java.util.List;

import kotlin.text.StringsKt;

/** Kotlin's String extension functions (kotlin.text.StringsKt) under the short names the app code uses. */
public final class StringUtils {

    private StringUtils() {
    }

    public static CharSequence trim(CharSequence s) {
        return StringsKt.trim(s);
    }

    public static boolean isBlank(CharSequence s) {
        return StringsKt.isBlank(s);
    }

    /** The last argument is Kotlin's default-argument mask; the search is case-sensitive. */
    public static int indexOf(CharSequence s, char ch, int from, int mask) {
        return StringsKt.indexOf(s, ch, from, false);
    }

    /** Pads with '0' on the left to the given length. */
    public static String padStart(int length, String s) {
        return StringsKt.padStart(s, length, '0');
    }

    public static String stripLeading(String s, char ch) {
        return StringsKt.trimStart(s, ch);
    }

    public static List<String> split(CharSequence s, char[] delimiters) {
        return StringsKt.split(s, delimiters, false, 0);
    }
}
