package c2;

/** Stand-in for an R8-renamed WorkManager WorkerWrapper class named only by a library branch of app.actions.TaskRunner; declares just the members that branch uses. */
public class t {
    public Holder Z;

    public static class Holder {
        public Object K;
    }
}
