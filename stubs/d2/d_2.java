package d2;

/** Stand-in for an R8-renamed WorkManager greedy scheduler class named only by a library branch of app.actions.TaskRunner; declares just the members that branch uses. */
public class d_2 {
    public Launcher b;

    public static class Launcher {
        public void s(c2.k_2 token, int reason) {}
    }
}
