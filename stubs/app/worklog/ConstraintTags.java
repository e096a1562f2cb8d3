package app.worklog;

/** Stand-in for WorkManager ConstraintTrackingWorker log tag (renamed), named only by a library branch of app.holder.DispatchRunnable; declares just the members that branch uses. */
public final class ConstraintTags {
    public static final String TAG = "WM-ConstraintTrkngWrkr";
}
