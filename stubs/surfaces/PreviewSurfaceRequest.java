// Stand-in declaration for copied library code (CameraX) named by a library branch of MultiActionRunnable; members that branch calls only.
package surfaces;

public class PreviewSurfaceRequest {
}
