package app.session;

/** Stand-in for CameraX session closer (renamed), named only by a library branch of app.holder.DispatchRunnable; declares just the members that branch uses. */
public class SessionCloser {
    public void closeNow() {}
}
