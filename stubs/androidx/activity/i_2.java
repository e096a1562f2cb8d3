package androidx.activity;

/** Stand-in for androidx.activity pending runnable holder, named only by a library branch of app.holder.DispatchRunnable; declares just the members that branch uses. */
public class i_2 {
    public Runnable L;
}
