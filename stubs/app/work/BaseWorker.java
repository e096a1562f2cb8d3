package app.work;

/** Stand-in for WorkManager ListenableWorker (renamed), named only by a library branch of app.holder.DispatchRunnable; declares just the members that branch uses. */
public class BaseWorker {
    public app.workfuture.ResultFuture startWork() { return null; }
}
