package app.constraints;

/**
 * Stand-in for WorkManager's WorkConstraintsTracker, named only by a library branch of
 * app.holder.DispatchRunnable (its first-commit copy, app/holder/DataHolder kind 8, needs far
 * more than small mends); declares just the members that branch uses.
 */
public class ConstraintTracker {
    public ConstraintTracker(app.workspec.DriveFolderService trackers) {}

    public boolean isConstrained(app.workspec.WorkSpecRecord spec) { return false; }
}
