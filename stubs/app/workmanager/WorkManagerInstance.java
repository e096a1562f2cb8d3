package app.workmanager;

/** Stand-in for WorkManagerImpl (renamed), named only by a library branch of app.holder.DispatchRunnable; declares just the members that branch uses. */
public class WorkManagerInstance {
    public Database workDatabase;
    public app.workspec.DriveFolderService trackers;
    public TaskExecutorHolder workTaskExecutor;

    public static WorkManagerInstance getInstance(android.content.Context context) { return null; }

    /** WorkDatabase: workSpecDao(). */
    public static class Database {
        public app.workspec.WorkSpecStore workSpecDao() { return null; }
    }

    /** The task executor: taskCoroutineDispatcher. */
    public static class TaskExecutorHolder {
        public Object taskCoroutineDispatcher;
    }
}
