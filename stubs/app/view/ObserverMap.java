package app.view;

/** Stand-in for a LiveData observer map (renamed), named only by a library branch of app.holder.DispatchRunnable; declares just the members that branch uses. */
public class ObserverMap extends java.util.HashMap {
}
