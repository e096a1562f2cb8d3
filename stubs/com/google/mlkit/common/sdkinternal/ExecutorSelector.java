package com.google.mlkit.common.sdkinternal;

import java.util.concurrent.Executor;
import java.util.function.Supplier;

/** Stand-in for ML Kit's ExecutorSelector: getExecutorToUse(executor) = that executor, or the default one when null. */
public class ExecutorSelector {
    private final Supplier<? extends Executor> defaultExecutor;

    public ExecutorSelector(Supplier<? extends Executor> defaultExecutor) {
        this.defaultExecutor = defaultExecutor;
    }

    public Executor getExecutorToUse(Executor userExecutor) {
        return userExecutor != null ? userExecutor : defaultExecutor.get();
    }
}
