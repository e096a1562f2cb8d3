package app.workspec;

/** Stand-in for WorkManager Trackers / emoji2 MetadataRepo (R8-merged, renamed), named only by a library branch of app.holder.DispatchRunnable; declares just the members that branch uses. */
public class DriveFolderService {
    public DriveFolderService(android.graphics.Typeface typeface, Object metadata) {}
}
