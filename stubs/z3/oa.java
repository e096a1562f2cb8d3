package z3;

/** Stand-in for ML Kit's logger registry: a = the logger factory. */
public final class oa {
    public static x3.r_2 a;
}
