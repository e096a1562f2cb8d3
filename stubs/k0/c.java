package k0;

/** Stand-in for an R8-renamed CameraX capture-callback set class named only by a library branch of app.actions.TaskRunner; declares just the members that branch uses. */
public class c {
    public Object b = new java.util.HashSet();
    public Object c = new android.util.ArrayMap();
}
