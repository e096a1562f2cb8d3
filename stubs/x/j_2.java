package x;

/** Stand-in for an R8-renamed CameraX CameraCaptureCallback class named only by a library branch of app.actions.TaskRunner; declares just the members that branch uses. */
public class j_2 {
}
