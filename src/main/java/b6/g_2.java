/*
 * Declares a single method, a, that takes a value and a continuation.
 */
package b6;

public interface g_2 {
    Object a(Object value, kotlin.coroutines.jvm.internal.ContinuationImpl completion);
}
