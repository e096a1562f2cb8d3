package app.view;

/** Stand-in for a state tracker (renamed), named only by a library branch of app.holder.DispatchRunnable; declares just the members that branch uses. */
public class StateTracker {
    public boolean finished;

    public void checkFinished() {}
}
