package app.constraints;

/** Stand-in for WorkManager WorkConstraintsTracker.listen (renamed), named only by a library branch of app.holder.DispatchRunnable; declares just the members that branch uses. */
public final class ConstraintListening {
    public static app.coroutines.CancellableJob listen(Object tracker, app.workspec.WorkSpecRecord spec, app.coroutines.Dispatcher dispatcher, Object listener) { return null; }
}
