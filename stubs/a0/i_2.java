package a0;

import androidx.camera.lifecycle.MultiCallback;
import androidx.concurrent.futures.CallbackToFutureAdapter;

/**
 * Stand-in for an R8-merged CameraX class: kind 0 adapts a Function (MultiCallback as arch.Handler) to an
 * AsyncFunction, as Futures.transform does; kind 1 serves as ML Kit's cancellation token.
 */
public final class i_2 {
    public final Object function;
    /** Set when used as a cancellation token and cancelled. */
    public volatile boolean cancelled;

    public i_2(int kind, MultiCallback function) {
        this.function = function;
    }

    public CallbackToFutureAdapter.SafeFuture apply(Object input) {
        CallbackToFutureAdapter.SafeFuture out = new CallbackToFutureAdapter.SafeFuture();
        out.set(((arch.Handler) function).applyForTask(input));
        return out;
    }
}
