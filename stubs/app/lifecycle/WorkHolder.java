package app.lifecycle;

/** Stand-in for a WorkManager holder (renamed), named only by a library branch of app.holder.DispatchRunnable; declares just the members that branch uses. */
public class WorkHolder {
    public Object workSource;
}
