package androidx.camera.core.internal;

/** Stand-in for CameraX's CameraUseCaseAdapter: Z = the bound camera's CameraControl. */
public final class CameraUseCaseAdapter {
    public final x.m1_2 Z;

    public CameraUseCaseAdapter(x.m1_2 control) { this.Z = control; }
}
