/*
 * Static holder for a reflection availability flag and a cached Method, which start as false and
 * null.
 */
package app.misc;

import java.lang.reflect.Method;

public abstract class Reflection {
    public static boolean reflectionAvailable;
    public static Method reflectMethod;
}
