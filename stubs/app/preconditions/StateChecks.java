package app.preconditions;

/** Stand-in for androidx.core Preconditions (renamed), named only by a library branch of app.holder.DispatchRunnable; declares just the members that branch uses. */
public final class StateChecks {
    public static void checkState(Object message, boolean condition) {
        if (!condition) throw new IllegalStateException(String.valueOf(message));
    }
}
