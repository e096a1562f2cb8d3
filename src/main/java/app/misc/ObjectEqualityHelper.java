/*
 * Compares two references, treating two nulls as equal, else calling equals.
 */
package app.misc;

public abstract class ObjectEqualityHelper {
    public static boolean areEqual(Object obj, Object obj2) {
        return obj == obj2 || (obj != null && obj.equals(obj2));
    }
}
