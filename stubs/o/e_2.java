package o;

/** Stand-in for an R8-renamed CameraX session-update resolver class named only by a library branch of app.actions.TaskRunner; declares just the members that branch uses. */
public class e_2 implements completer.Initializer {
    public e_2(k_2 control, long sessionId) {}

    @Override public Object attachCompleter(completer.Completer completer) { return null; }
}
