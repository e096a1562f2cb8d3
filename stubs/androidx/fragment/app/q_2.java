package androidx.fragment.app;

/** Stand-in for androidx.fragment FragmentActivity, named only by a library branch of app.holder.DispatchRunnable; declares just the members that branch uses. */
public class q_2 {
    public void invalidateOptionsMenu() {}
}
