package f0;

/** Stand-in for an R8-renamed CameraX OpenGlRenderer class named only by a library branch of app.actions.TaskRunner; declares just the members that branch uses. */
public class f {
    public Object a_3;
    public Object c;
    public int m;

    public void g(android.view.Surface surface) {}
}
