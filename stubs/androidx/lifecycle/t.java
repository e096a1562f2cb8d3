package androidx.lifecycle;

/** Stand-in for androidx.lifecycle LifecycleRegistry, named only by a library branch of app.holder.DispatchRunnable; declares just the members that branch uses. */
public class t {
    public void d(l_2 event) {}
}
