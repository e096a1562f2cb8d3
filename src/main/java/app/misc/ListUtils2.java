package app.misc;

import java.util.Collection;

/** Kotlin's collectionSizeOrDefault: the size of a collection, or 10 for another iterable. */
public final class ListUtils2 {

    private ListUtils2() {
    }

    public static int sizeOrDefault(Iterable items) {
        return items instanceof Collection ? ((Collection) items).size() : 10;
    }

    public static int copyOf(Iterable items) {
        return sizeOrDefault(items);
    }
}
