package a6;

import android.content.Context;

import androidx.camera.lifecycle.e_2;

/** Stand-in for CameraX's ProcessCameraProvider.getInstance transform (kind 1): gives the provider its CameraX and context. */
public final class q_2 implements functions.Transformer {
    public final int kind;
    public final Context context;

    public q_2(int kind, Context context) {
        this.kind = kind;
        this.context = context;
    }

    @Override public Object h(Object cameraX) {
        e_2 provider = e_2.g;
        provider.cameraX = (v.r_2) cameraX;
        provider.context = context.getApplicationContext();
        return provider;
    }
}
