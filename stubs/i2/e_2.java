package i2;

/** Stand-in for an R8-renamed WorkManager ConstraintTracker class named only by a library branch of app.actions.TaskRunner; declares just the members that branch uses. */
public class e_2 {
    public Object e;
}
