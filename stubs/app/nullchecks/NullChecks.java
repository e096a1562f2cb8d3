package app.nullchecks;

/** Stand-in for Kotlin Intrinsics null checks (renamed), named only by a library branch of app.holder.DispatchRunnable; declares just the members that branch uses. */
public final class NullChecks {
    public static void checkNotNullValue(Object value, String expression) {}

    public static void checkNotNull(Object value) {}
}
