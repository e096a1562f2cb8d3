package com.google.mlkit.vision.barcode.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.mlkit.common.MlKitException;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Stand-in for ML Kit's BarcodeScannerImpl: K = closed flag, L.callAfterLoad(executor, callable,
 * token) runs a detection as a Task, N = the detection executor, M.L = the cancellation token,
 * close(). Detection itself is x4.e_2 (ZXing).
 */
public class zzh {
    public final AtomicBoolean K = new AtomicBoolean();
    public final Runner L = new Runner();
    public final Tokens M = new Tokens();
    public final Executor N;
    public final x4.e_2 detector;

    /**
     * The options and logger go unused here, whereas ML Kit's scanner logs its creation through
     * the logger.
     */
    public zzh(BarcodeScannerOptions options, x4.e_2 detector, Executor executor, app.misc.xg logger) {
        this.detector = detector;
        this.N = executor;
    }

    public void close() {
        if (K.getAndSet(true)) return;
        M.L.cancelled = true;
    }

    /** Runs detections as Tasks. */
    public static final class Runner {
        public Task callAfterLoad(Executor executor, Callable callable, a0.i_2 token) {
            TaskCompletionSource source = new TaskCompletionSource();
            try {
                executor.execute(() -> {
                    try {
                        if (token != null && token.cancelled) throw new MlKitException("Operation was cancelled", MlKitException.CANCELLED);
                        source.setResult(callable.call());
                    } catch (Exception e) {
                        source.setException(e);
                    }
                });
            } catch (RejectedExecutionException e) {
                source.setException(e);
            }
            return source.getTask();
        }
    }

    /** Cancellation token source. */
    public static final class Tokens {
        public final a0.i_2 L = new a0.i_2(1, null);
    }
}
