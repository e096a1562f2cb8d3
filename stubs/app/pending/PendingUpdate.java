package app.pending;

/** Stand-in for a pending update (renamed), named only by a library branch of app.holder.DispatchRunnable; declares just the members that branch uses. */
public class PendingUpdate {
    public void apply() {}
}
