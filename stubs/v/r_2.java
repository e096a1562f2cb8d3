package v;

import android.content.Context;

/** Stand-in for CameraX's CameraX instance (v.r_2): holds the context it was made for. */
public final class r_2 {
    public final Context context;

    public r_2(Context context) { this.context = context; }
}
