package app.capture;

/** Stand-in for CameraX capture request (renamed), named only by a library branch of app.holder.DispatchRunnable; declares just the members that branch uses. */
public class DialogUtil {
}
