package androidx.camera.lifecycle;

import androidx.camera.core.CameraX;
import androidx.concurrent.futures.CallbackToFutureAdapter;

/** Stand-in for CameraX's R8-merged resolver lambda; kind 0 initialises CameraX for ProcessCameraProvider. */
public final class c implements CallbackToFutureAdapter.Resolver {
    public final int kind;
    public final Object b;

    public c(ProcessCameraProvider provider, int kind, CameraX cameraX) {
        this.kind = kind;
        this.b = cameraX;
    }

    public c(f0.d_2 session, int kind, v.k1_2 request) {
        this.kind = kind;
        this.b = request;
    }

    @Override public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        if (kind != 0) throw new UnsupportedOperationException("camera kind " + kind);
        // The picture camera needs no start-up work: CameraX is ready at once.
        completer.set(b);
        return "ProcessCameraProvider-initializeCameraX";
    }
}
