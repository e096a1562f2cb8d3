package app.misc;

/**
 * The app's texts are written in Turkish with English beside them; {@link #isEnglish} (set by App
 * from the "ayarlar"/"dil" preference: 0 Türkçe, 1 English) picks one of the two.
 */
public final class Strings {

    public static volatile boolean isEnglish;

    private Strings() {
    }

    public static String localized(String tr, String en) {
        return isEnglish ? en : tr;
    }
}
