package v;

/** Stand-in for an R8-renamed CameraX SurfaceRequest class named only by a library branch of app.actions.TaskRunner; declares just the members that branch uses. */
public class k1_2 {
    public android.util.Size b;
    public boolean e;

    public void b(z.c executor, Object listener) {}

    public void a(android.view.Surface surface, z.c executor, Object resultListener) {}
}
