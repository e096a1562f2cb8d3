package androidx.lifecycle;

/** Stand-in for CameraX state observer (lifecycle package), named only by a library branch of app.holder.DispatchRunnable; declares just the members that branch uses. */
public class o0_2 {
    public boolean L;
    public Object N;
}
