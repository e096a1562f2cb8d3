package f0;

/** Stand-in for an R8-renamed CameraX surface result listener class named only by a library branch of app.actions.TaskRunner; declares just the members that branch uses. */
public class c {
    public c(d_2 session, v.k1_2 request, android.graphics.SurfaceTexture texture, android.view.Surface surface) {}
}
