package app.workspec;

/** Stand-in for WorkManager WorkSpec (renamed), named only by a library branch of app.holder.DispatchRunnable; declares just the members that branch uses. */
public class WorkSpecRecord {
}
