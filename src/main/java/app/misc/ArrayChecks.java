/*
 * Scans the first i2 elements and throws NullPointerException naming the first null index.
 */
package app.misc;


public abstract class ArrayChecks {
    public static void checkNotNullElements(Object[] objArr, int i2) {
        for (int i3 = 0; i3 < i2; i3++) {
            if (objArr[i3] == null) {
                throw new NullPointerException("at index " + i3);
            }
        }
    }
}
