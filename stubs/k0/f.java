package k0;

/** Stand-in for an R8-renamed CameraX releasable class named only by a library branch of app.actions.TaskRunner; declares just the members that branch uses. */
public class f {
    public void a() {}
}
