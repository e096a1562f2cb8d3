package com.google.mlkit.common.sdkinternal;

import java.util.concurrent.Executor;

/** Stand-in for ML Kit's MLTaskExecutor: workerThreadExecutor() runs the (logging) task at once. */
public final class MLTaskExecutor {
    private static final Executor WORKER = Runnable::run;

    private MLTaskExecutor() {}

    public static Executor workerThreadExecutor() { return WORKER; }
}
