package g0;

/** Stand-in for an R8-renamed CameraX DualSurfaceProcessor class named only by a library branch of app.actions.TaskRunner; declares just the members that branch uses. */
public class e_2 implements android.graphics.SurfaceTexture.OnFrameAvailableListener {
    public int e;
    public c a;
    public z.c c;
    public android.graphics.SurfaceTexture i;
    public android.graphics.SurfaceTexture j;
    public android.os.Handler d;
    public final java.util.Map h = new java.util.HashMap();

    @Override public void onFrameAvailable(android.graphics.SurfaceTexture texture) {}
}
