package g0;

/** Stand-in for an R8-renamed CameraX DualOpenGlRenderer class named only by a library branch of app.actions.TaskRunner; declares just the members that branch uses. */
public class c {
    public Object a_3;
    public Object c;
    public int n;
    public int o;

    public void g(android.view.Surface surface) {}
}
