package x4;

/** Stand-in for ML Kit's barcode-module check: c() = is the bundled model in use (here always). */
public final class a_2 {
    private a_2() {}

    public static boolean c() { return true; }
}
