package androidx.lifecycle;

/** Stand-in for androidx.lifecycle ProcessLifecycleOwner, named only by a library branch of app.holder.DispatchRunnable; declares just the members that branch uses. */
public class f0_2 {
    public int K;
    public int L;
    public boolean M;
    public boolean N;
    public t P;
}
