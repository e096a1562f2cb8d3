package app.future;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

/** Stand-in for Guava's ListenableFuture (com.google.common.util.concurrent), renamed. */
public interface ListenableFuture extends Future {
    void addListener(Runnable listener, Executor executor);
}
