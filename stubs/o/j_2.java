package o;

/** Stand-in for an R8-renamed CameraX capture-result listener class named only by a library branch of app.actions.TaskRunner; declares just the members that branch uses. */
public interface j_2 {
    boolean a(android.hardware.camera2.TotalCaptureResult result);
}
