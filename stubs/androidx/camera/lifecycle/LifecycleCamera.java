package androidx.camera.lifecycle;

/** Stand-in for CameraX's LifecycleCamera: mCameraUseCaseAdapter = its use-case adapter, whose Z is the camera control. */
public final class LifecycleCamera {
    public final androidx.camera.core.internal.CameraUseCaseAdapter mCameraUseCaseAdapter;

    public LifecycleCamera(androidx.camera.core.internal.CameraUseCaseAdapter adapter) { this.mCameraUseCaseAdapter = adapter; }
}
