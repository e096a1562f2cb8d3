package com.google.mlkit.vision.barcode.internal;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Stand-in for ML Kit's BarcodeScannerImpl: K = closed flag, L.a(executor, callable, token) runs
 * a detection as a Task, N = the detection executor, M.L = the cancellation token, close().
 * Detection itself is x4.e_2 (ZXing).
 */
public class zzh {
    public final AtomicBoolean K = new AtomicBoolean();
    public final Runner L = new Runner();
    public final Tokens M = new Tokens();
    public final Executor N;
    public final x4.e_2 detector;

    public zzh(t4.b_2 options, x4.e_2 detector, Executor executor, app.misc.xg logger) {
        this.detector = detector;
        this.N = executor;
    }

    public void close() {
        if (K.getAndSet(true)) return;
        M.L.cancelled = true;
    }

    /** Runs detections as Tasks. */
    public static final class Runner {
        public d4.i_2 a(Executor executor, Callable callable, a0.i_2 token) {
            d4.i_2 task = new d4.i_2();
            try {
                executor.execute(() -> {
                    try {
                        if (token != null && token.cancelled) throw new n4.a_2(1, "Operation was cancelled");
                        task.setResult(callable.call());
                    } catch (Exception e) {
                        task.g(e);
                    }
                });
            } catch (RejectedExecutionException e) {
                task.g(e);
            }
            return task;
        }
    }

    /** Cancellation token source. */
    public static final class Tokens {
        public final a0.i_2 L = new a0.i_2(1, null);
    }
}
