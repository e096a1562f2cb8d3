package app.workspec;

/** Stand-in for WorkManager WorkSpecDao (renamed), named only by a library branch of app.holder.DispatchRunnable; declares just the members that branch uses. */
public interface WorkSpecStore {
    WorkSpecRecord findById(String id);
}
