package v;

/** Stand-in for an R8-renamed CameraX SurfaceOutput event class named only by a library branch of app.actions.TaskRunner; declares just the members that branch uses. */
public class g_2 {
    public g_2(f0.n_2 output) {}
}
