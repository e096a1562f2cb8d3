package e;

/** Stand-in for an R8-renamed AppCompat serial executor guard class named only by a library branch of app.actions.TaskRunner; declares just the members that branch uses. */
public class p_2 {
    public void a() {}
}
