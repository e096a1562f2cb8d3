package o;

/** Stand-in for an R8-renamed CameraX capture-result listener set class named only by a library branch of app.actions.TaskRunner; declares just the members that branch uses. */
public class i_2 {
    public Object b = new java.util.HashSet();
}
