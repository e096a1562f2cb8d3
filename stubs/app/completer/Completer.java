package app.completer;

/** Stand-in for concurrent-futures Completer (renamed), named only by a library branch of app.holder.DispatchRunnable; declares just the members that branch uses. */
public interface Completer {
    boolean set(Object value);
}
