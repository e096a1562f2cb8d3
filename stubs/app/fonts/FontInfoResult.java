package app.fonts;

/** Stand-in for androidx.core FontsContractCompat.FontInfo (renamed), named only by a library branch of app.holder.DispatchRunnable; declares just the members that branch uses. */
public class FontInfoResult {
    public int resultCode;
    public android.net.Uri uri;
}
