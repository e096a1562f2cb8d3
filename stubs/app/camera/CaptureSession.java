package app.camera;

/** Stand-in for CameraX session listener (renamed), named only by a library branch of app.holder.DispatchRunnable; declares just the members that branch uses. */
public class CaptureSession {
    public void onSessionFinished(CaptureSession session) {}
}
