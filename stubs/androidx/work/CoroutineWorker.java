package androidx.work;

/** Stand-in for WorkManager CoroutineWorker, named only by a library branch of app.holder.DispatchRunnable; declares just the members that branch uses. */
public class CoroutineWorker {
    public app.coroutines.CancellableJob O;
    public app.workfuture.SettableResultFuture P;
}
