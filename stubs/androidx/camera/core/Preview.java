package androidx.camera.core;

/** Stand-in for CameraX's Preview use case: shows camera frames in a PreviewView. */
public final class Preview {
    k0.k_2 surfaceProvider;

    public void setSurfaceProvider(k0.k_2 previewView) { this.surfaceProvider = previewView; }
}
