// Stand-in declaration for copied library code (CameraX) named by a library branch of MultiActionRunnable; members that branch calls only.
package preview;

public interface SurfaceReleaseCallback {
    void complete();
}
