package androidx.camera.core.internal;

import androidx.camera.core.CameraControl;

/** Stand-in for CameraX's CameraUseCaseAdapter: Z = the bound camera's CameraControl. */
public final class CameraUseCaseAdapter {
    public final CameraControl Z;

    public CameraUseCaseAdapter(CameraControl control) { this.Z = control; }
}
