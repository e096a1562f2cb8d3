package androidx.lifecycle;

/** Stand-in for androidx.lifecycle Lifecycle.Event, named only by a library branch of app.holder.DispatchRunnable; declares just the members that branch uses. */
public enum l_2 {
    ON_PAUSE, ON_STOP
}
