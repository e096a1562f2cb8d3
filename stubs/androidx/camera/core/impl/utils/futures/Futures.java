package androidx.camera.core.impl.utils.futures;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.concurrent.futures.CallbackToFutureAdapter.SafeFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

/** Stand-in for CameraX's Futures: transformAsync, and propagateTransform with the identity function. */
public final class Futures {
    private Futures() {}

    /**
     * Unlike CameraX, cancelling out is never passed back to input.
     */
    public static FutureChain transformAsync(SafeFuture input, a0.i_2 function, Executor executor) {
        FutureChain out = new FutureChain();
        input.addListener(() -> {
            try {
                SafeFuture next = function.apply(input.get());
                next.addListener(() -> copy(next, out), Runnable::run);
            } catch (Throwable t) {
                out.setException(t instanceof ExecutionException ? t.getCause() : t);
            }
        }, executor);
        return out;
    }

    /**
     * cancelThrough is ignored: cancelling the completer's future does not cancel input, unlike
     * CameraX when it is true.
     */
    public static void propagateTransform(boolean cancelThrough, SafeFuture input, CallbackToFutureAdapter.Completer completer, Executor executor) {
        input.addListener(() -> copy(input, completer.future), executor);
    }

    private static void copy(SafeFuture from, SafeFuture to) {
        try {
            to.set(from.get());
        } catch (ExecutionException e) {
            to.setException(e.getCause());
        } catch (Throwable t) {
            to.setException(t);
        }
    }

    /** Form named by RequestBuilder's library branch (never run by the app). */
    public static FutureChain transformAsync(Object input, Object function, Executor executor) {
        throw new UnsupportedOperationException("library branch");
    }
}
