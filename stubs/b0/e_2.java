package b0;

/** Stand-in for an R8-renamed CameraX surface close listener class named only by a library branch of app.actions.TaskRunner; declares just the members that branch uses. */
public class e_2 {
    public e_2(Object session, int kind, f0.n_2 output) {}
}
