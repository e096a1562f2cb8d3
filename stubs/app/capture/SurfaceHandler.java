package app.capture;

/** Stand-in for CameraX surface holder (renamed), named only by a library branch of app.holder.DispatchRunnable; declares just the members that branch uses. */
public class SurfaceHandler {
    public void release() {}
}
