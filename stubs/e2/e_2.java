package e2;

/** Stand-in for ML Kit's log-sending task; nothing is sent (no Firelog here). */
public final class e_2 implements Runnable {
    public e_2(z3.ma logger, k2.l_2 event, String version) {}

    @Override public void run() {}
}
