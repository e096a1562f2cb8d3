package c2;

/** Stand-in for an R8-renamed WorkManager execution listener class named only by a library branch of app.actions.TaskRunner; declares just the members that branch uses. */
public interface c {
    void d(k2.j_2 state, boolean needsReschedule);
}
