package v;

import android.content.Context;

/** Stand-in for CameraX's CameraX instance (v.r_2). */
public final class r_2 {
    public r_2(Context context) {}
}
