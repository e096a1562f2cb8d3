package app.misc;

/** Stand-in for ML Kit's logger factory: a(library) = the logger for it. */
public final class ah {
    private ah() {}

    public static xg a(String library) { return new xg(library); }
}
