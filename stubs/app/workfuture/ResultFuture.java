package app.workfuture;

/** Stand-in for Guava ListenableFuture as WorkManager returns it (renamed), named only by a library branch of app.holder.DispatchRunnable; declares just the members that branch uses. */
public interface ResultFuture {
    void addListener(Runnable listener, java.util.concurrent.Executor executor);
}
