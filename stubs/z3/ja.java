package z3;

/** Stand-in for ML Kit's logger options. */
public final class ja {
}
