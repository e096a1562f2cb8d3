package app.camera;

/** Stand-in for CameraX Camera2CameraImpl.StateCallback (renamed), named only by a library branch of app.holder.DispatchRunnable; declares just the members that branch uses. */
public class StateCallback {
    public CameraController camera;

    public boolean shouldRetry() { return false; }
}
