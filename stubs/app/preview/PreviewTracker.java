package app.preview;

/** Stand-in for CameraX PreviewView state tracker (renamed), named only by a library branch of app.holder.DispatchRunnable; declares just the members that branch uses. */
public class PreviewTracker {
    public boolean finished;

    public void checkFinished() {}
}
