package app.work;

/** Stand-in for WorkManager Result.failure (renamed), named only by a library branch of app.holder.DispatchRunnable; declares just the members that branch uses. */
public class FailureResult {
}
