package androidx.camera.core;

import com.google.common.util.concurrent.ListenableFuture;

/** Stand-in for CameraX's CameraControl: enableTorch. */
public interface CameraControl {
    ListenableFuture enableTorch(boolean enabled);

    /** The failure of an operation that the camera cancelled (inactive camera, newer request). */
    final class OperationCanceledException extends Exception {
        public OperationCanceledException(String message) { super(message); }
    }
}
