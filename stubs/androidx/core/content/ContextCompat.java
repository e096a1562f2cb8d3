/*
 * Calls Context.getMainExecutor directly, which needs API 28; the library also covers older
 * releases.
 */
package androidx.core.content;

import android.content.Context;

import java.util.concurrent.Executor;

/** Stand-in for androidx.core's ContextCompat: getMainExecutor. */
public final class ContextCompat {
    private ContextCompat() {}

    public static Executor getMainExecutor(Context context) { return context.getMainExecutor(); }
}
