package com.google.android.gms.tasks;

/** Stand-in for Play services' Tasks: forException = a task already failed with the exception. */
public final class Tasks {
    private Tasks() {}

    public static <TResult> Task<TResult> forException(Exception e) {
        TaskCompletionSource<TResult> source = new TaskCompletionSource<>();
        source.setException(e);
        return source.getTask();
    }
}
