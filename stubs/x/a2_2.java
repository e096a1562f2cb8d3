package x;

/** Stand-in for an R8-renamed CameraX UseCaseAttachInfo class named only by a library branch of app.actions.TaskRunner; declares just the members that branch uses. */
public class a2_2 {
    public boolean f;
    public boolean e;
}
