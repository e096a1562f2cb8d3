package app.util;

/** Stand-in for emoji2 MetadataListReader (renamed), named only by a library branch of app.holder.DispatchRunnable; declares just the members that branch uses. */
public final class MetadataParser {
    public static Object parse(java.nio.MappedByteBuffer buffer) { return null; }
}
