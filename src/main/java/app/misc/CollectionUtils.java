package app.misc;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.actions.ProductList;

/** Kotlin's list builders (kotlin.collections) under the short names the app code uses. */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    public static ProductList newList() {
        return new ProductList();
    }

    /** The finished list; callers only read it from here on. */
    public static <L extends List> L freeze(L list) {
        return list;
    }

    public static <T> List<T> listOf(T[] items) {
        return Arrays.asList(items);
    }

    public static <T> List<T> listOfOne(T item) {
        return Collections.singletonList(item);
    }

    /** Names PriceUpdateAction uses for newList and freeze. */
    public static ProductList newListBuilder() {
        return newList();
    }

    public static <L extends List> L build(L list) {
        return freeze(list);
    }
}
