package com.google.android.gms.tasks;

/** Stand-in for Play services' TaskCompletionSource: the producer side of a Task. */
public class TaskCompletionSource<TResult> {
    private final Task<TResult> task = new Task<>();

    public TaskCompletionSource() {}

    public Task<TResult> getTask() { return task; }

    public void setResult(TResult result) { task.setResult(result); }

    public void setException(Exception e) { task.setException(e); }
}
