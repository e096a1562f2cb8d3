package g0;

/** Stand-in for an R8-renamed CameraX dual surface result listener class named only by a library branch of app.actions.TaskRunner; declares just the members that branch uses. */
public class d_2 {
    public d_2(e_2 session, android.graphics.SurfaceTexture texture, android.view.Surface surface) {}
}
