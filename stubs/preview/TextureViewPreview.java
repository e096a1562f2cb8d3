// Stand-in declaration for copied library code (CameraX PreviewView) named by a library branch of MultiActionRunnable; members that branch calls only.
package preview;

import futures.PendingResult;
import surfaces.PreviewSurfaceRequest;

public class TextureViewPreview {
    public SurfaceReleaseCallback releaseCallback;
    public PendingResult surfaceFuture;
    public PreviewSurfaceRequest surfaceRequest;
}
