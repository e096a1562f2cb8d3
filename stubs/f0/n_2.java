package f0;

/** Stand-in for an R8-renamed CameraX SurfaceOutput class named only by a library branch of app.actions.TaskRunner; declares just the members that branch uses. */
public class n_2 {
    public android.view.Surface d(z.c executor, b0.e_2 listener) { return null; }
}
