package h0;

/** Stand-in for an R8-renamed CameraX GL utilities class named only by a library branch of app.actions.TaskRunner; declares just the members that branch uses. */
public final class i_2 {
    public static void d(Object thread, boolean onGlThread) {}

    public static void c(Object state) {}
}
