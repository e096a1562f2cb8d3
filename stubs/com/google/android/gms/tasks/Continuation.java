package com.google.android.gms.tasks;

/** Stand-in for Play services' Continuation: then(task) maps a finished task to the next task's value. */
public interface Continuation<TResult, TContinuationResult> {
    TContinuationResult then(Task<TResult> task) throws Exception;
}
