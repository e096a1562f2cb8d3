package app.view;

/** Stand-in for LiveData ObserverWrapper (renamed), named only by a library branch of app.holder.DispatchRunnable; declares just the members that branch uses. */
public class ObserverEntry {
    public void dispatch() {}
}
