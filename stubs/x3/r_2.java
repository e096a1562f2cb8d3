package x3;

/** Stand-in for ML Kit's lazy logger factory: b(options) = the logger. */
public final class r_2 {
    private z3.ma logger;

    public r_2(int kind) {}

    public synchronized Object b(Object options) {
        if (logger == null) logger = new z3.ma();
        return logger;
    }
}
