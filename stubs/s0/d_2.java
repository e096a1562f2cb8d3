package s0;

import android.content.Context;

import java.util.concurrent.Executor;

/** Stand-in for androidx.core.content.ContextCompat: a = getMainExecutor. */
public final class d_2 {
    private d_2() {}

    public static Executor a(Context context) { return context.getMainExecutor(); }
}
