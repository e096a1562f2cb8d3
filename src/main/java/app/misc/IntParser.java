package app.misc;

import kotlin.text.StringsKt;

/** Whole-number parsing for settings fields: the number, or null when the text is not one. */
public final class IntParser {
    private IntParser() {
    }

    public static Integer parseOrNull(String s) {
        return StringsKt.toIntOrNull(s);
    }
}
