package x;

/** Stand-in for an R8-renamed CameraX state observer dispatcher class named only by a library branch of app.actions.TaskRunner; declares just the members that branch uses. */
public class r1_2 {
    public void a(t1_2 event) {}
}
