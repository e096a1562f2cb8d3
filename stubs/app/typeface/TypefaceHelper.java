package app.typeface;

/** Stand-in for androidx.core TypefaceCompat (renamed), named only by a library branch of app.holder.DispatchRunnable; declares just the members that branch uses. */
public final class TypefaceHelper {
    public static final TypefaceHelper impl = new TypefaceHelper();

    public android.graphics.Typeface createFromFontInfo(android.content.Context context, app.fonts.FontInfoResult[] fonts, int style) { return null; }
}
