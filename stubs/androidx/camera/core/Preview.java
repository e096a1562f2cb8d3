package androidx.camera.core;

import androidx.camera.view.PreviewView;

/** Stand-in for CameraX's Preview use case: shows camera frames in a PreviewView. */
public final class Preview {
    PreviewView surfaceProvider;

    public void setSurfaceProvider(PreviewView previewView) { this.surfaceProvider = previewView; }

    /** Stand-in for Preview.SurfaceProvider: onSurfaceRequested. */
    public interface SurfaceProvider {
        void onSurfaceRequested(v.k1_2 request);
    }
}
