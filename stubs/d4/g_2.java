package d4;

/** Stand-in for Play services' TaskExecutors: a = MAIN_THREAD. */
public final class g_2 {
    public static final z.d_2 a = new z.d_2();

    private g_2() {}
}
