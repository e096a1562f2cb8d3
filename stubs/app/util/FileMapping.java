package app.util;

/** Stand-in for androidx.core TypefaceCompatUtil.mmap (renamed), named only by a library branch of app.holder.DispatchRunnable; declares just the members that branch uses. */
public final class FileMapping {
    public static java.nio.MappedByteBuffer mapFile(android.content.Context context, android.net.Uri uri) { return null; }
}
