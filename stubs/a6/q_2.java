package a6;

import android.content.Context;

import androidx.camera.lifecycle.ProcessCameraProvider;

/** Stand-in for CameraX's ProcessCameraProvider.getInstance transform (kind 1): gives the provider. */
public final class q_2 implements functions.Transformer {
    public q_2(int kind, Context context) {}

    @Override public Object h(Object cameraX) {
        return ProcessCameraProvider.sAppInstance;
    }
}
