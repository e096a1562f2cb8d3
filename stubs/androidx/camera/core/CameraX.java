package androidx.camera.core;

import android.content.Context;

/** Stand-in for CameraX's CameraX instance (the picture camera needs no set-up). */
public final class CameraX {
    public CameraX(Context context) {}
}
