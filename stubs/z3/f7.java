package z3;

/** Stand-in for ML Kit's logged input-image-construction event. */
public final class f7 {

    public f7(c2.s_2 info) {}
}
