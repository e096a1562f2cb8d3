package l2;

/** Stand-in for an R8-renamed WorkManager result holder class named only by a library branch of app.actions.TaskRunner; declares just the members that branch uses. */
public class q_2 {
    public State K;
    public Supplier N;

    public static class State {
        public Object K;
    }

    public static class Supplier {
        public Object a() { return null; }
    }
}
