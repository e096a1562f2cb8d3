package androidx.camera.lifecycle;

/** Stand-in for CameraX's LifecycleCamera: M = its use-case adapter, whose Z is the camera control. */
public final class LifecycleCamera {
    public final androidx.camera.core.internal.CameraUseCaseAdapter M;

    public LifecycleCamera(androidx.camera.core.internal.CameraUseCaseAdapter adapter) { this.M = adapter; }
}
