package app.work;

/** Stand-in for WorkManager WorkerFactory (renamed), named only by a library branch of app.holder.DispatchRunnable; declares just the members that branch uses. */
public class WorkerCreator {
    public static BaseWorker createWorker(android.content.Context context, String className, androidx.work.WorkerParameters parameters) { return null; }
}
