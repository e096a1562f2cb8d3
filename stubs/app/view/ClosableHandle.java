package app.view;

/** Stand-in for a closeable handle (renamed), named only by a library branch of app.holder.DispatchRunnable; declares just the members that branch uses. */
public class ClosableHandle {
    public void close() {}
}
