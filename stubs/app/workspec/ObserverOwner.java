package app.workspec;

/** Stand-in for a LiveData owner (renamed), named only by a library branch of app.holder.DispatchRunnable; declares just the members that branch uses. */
public class ObserverOwner {
    public Object observers;
}
