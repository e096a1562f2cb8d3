package app.ui;

/** Stand-in for AppCompat action bar helper (renamed), named only by a library branch of app.holder.DispatchRunnable; declares just the members that branch uses. */
public class ActionBarHelper {
}
