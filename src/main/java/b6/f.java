/*
 * Declares a single method, a, that takes a g_2 collector and a continuation.
 */
package b6;

public interface f {
    Object a(g_2 collector, kotlin.coroutines.Continuation completion);
}
