/*
 * Fixes DEFAULT_LEVEL at zero; class loading also fetches its class loader.
 */
package app.misc;

public abstract class ConstantsHolder {
    public static final int DEFAULT_LEVEL;

    static {
        DEFAULT_LEVEL = 0;
        ConstantsHolder.class.getClassLoader();
    }
}
