package app.misc;

import java.util.Comparator;
import java.util.List;

import kotlin.collections.CollectionsKt;

/** Kotlin's collection functions (kotlin.collections) under the short names the app code uses. */
public final class ListUtils {

    private ListUtils() {
    }

    /** The prefix and the default-argument mask of Kotlin's joinToString are not used. */
    public static String joinToString(List list, String separator, String prefix, int mask) {
        return CollectionsKt.joinToString(list, separator, "", "", -1, "...", null);
    }

    public static List sorted(Iterable items, Comparator comparator) {
        return CollectionsKt.sortedWith(items, comparator);
    }
}
