package app.holder;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Produces the output future for a completed input value; TransformFuture calls this at most once
 * per run.
 */
public interface AsyncFunction {
    /** Returns a {@link ListenableFuture} for the specified value. */
    ListenableFuture apply(Object input);
}
