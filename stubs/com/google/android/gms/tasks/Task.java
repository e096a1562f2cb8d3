package com.google.android.gms.tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Stand-in for Play services' Task: completes once with a result or an exception (through its
 * TaskCompletionSource), then runs each listener on the executor it was added with.
 */
public class Task<TResult> {
    private final Object lock = new Object();
    private boolean complete;
    private TResult result;
    private Exception exception;
    private final List<Runnable> waiting = new ArrayList<>();

    Task() {}

    void setResult(TResult value) { finish(value, null); }

    void setException(Exception error) { finish(null, error); }

    private void finish(TResult value, Exception error) {
        synchronized (lock) {
            if (complete) throw new IllegalStateException("Task is already complete");
            complete = true;
            result = value;
            exception = error;
        }
        flush();
    }

    public boolean isComplete() { synchronized (lock) { return complete; } }

    public boolean isSuccessful() { synchronized (lock) { return complete && exception == null; } }

    public Exception getException() { synchronized (lock) { return exception; } }

    public TResult getResult() {
        synchronized (lock) {
            if (!complete) throw new IllegalStateException("Task is not yet complete");
            // Wraps the failure in a plain RuntimeException; Play services throws
            // RuntimeExecutionException, a RuntimeException subclass, with the exception as cause.
            if (exception != null) throw new RuntimeException(exception);
            return result;
        }
    }

    public Task<TResult> addOnSuccessListener(Executor executor, OnSuccessListener<? super TResult> listener) {
        return addOnCompleteListener(executor, task -> {
            if (task.isSuccessful()) listener.onSuccess(task.getResult());
        });
    }

    public Task<TResult> addOnFailureListener(Executor executor, OnFailureListener listener) {
        return addOnCompleteListener(executor, task -> {
            if (!task.isSuccessful()) listener.onFailure(task.getException());
        });
    }

    public Task<TResult> addOnCompleteListener(Executor executor, OnCompleteListener<TResult> listener) {
        synchronized (lock) {
            waiting.add(() -> executor.execute(() -> listener.onComplete(this)));
        }
        flush();
        return this;
    }

    /** The continuation runs on the executor once this task is complete; its value or exception completes the returned task. */
    public <TContinuationResult> Task<TContinuationResult> continueWith(Executor executor,
            Continuation<TResult, TContinuationResult> continuation) {
        TaskCompletionSource<TContinuationResult> next = new TaskCompletionSource<>();
        addOnCompleteListener(executor, task -> {
            TContinuationResult value;
            try {
                value = continuation.then(task);
            } catch (Exception e) {
                next.setException(e);
                return;
            }
            next.setResult(value);
        });
        return next.getTask();
    }

    /** Runs the queued listeners if the task is complete. */
    private void flush() {
        List<Runnable> run;
        synchronized (lock) {
            if (!complete) return;
            run = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (Runnable r : run) r.run();
    }
}
