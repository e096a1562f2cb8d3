package h2;

/** Stand-in for an R8-renamed WorkManager ConstraintListener class named only by a library branch of app.actions.TaskRunner; declares just the members that branch uses. */
public interface c {
    void a(Object state);
}
