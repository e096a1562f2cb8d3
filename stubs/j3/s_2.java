package j3;

/** Stand-in for Play services' Preconditions: a(message, condition) = checkArgument. */
public final class s_2 {
    private s_2() {}

    public static void a(String message, boolean condition) {
        if (!condition) throw new IllegalArgumentException(message);
    }
}
