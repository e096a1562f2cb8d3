package f0;

/** Stand-in for an R8-renamed CameraX DefaultSurfaceProcessor class named only by a library branch of app.actions.TaskRunner; declares just the members that branch uses. */
public class d_2 implements android.graphics.SurfaceTexture.OnFrameAvailableListener {
    public z.c c;
    public f a_3;
    public final java.util.Map h = new java.util.HashMap();
    public int i;
    public android.os.Handler d;

    @Override public void onFrameAvailable(android.graphics.SurfaceTexture texture) {}
}
