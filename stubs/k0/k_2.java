package k0;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.FrameLayout;
import android.widget.ImageView;

/** Stand-in for CameraX's PreviewView: a View that shows the frames of the bound camera. */
public class k_2 extends FrameLayout {
    public final SurfaceProvider V = new SurfaceProvider();
    private final ImageView image;

    public k_2(Context context) {
        super(context);
        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Shows one upright frame (called on the main thread). */
    public void show(Bitmap frame) { image.setImageBitmap(frame); }

    /** Stand-in for Preview.SurfaceProvider: p = onSurfaceRequested. */
    public static final class SurfaceProvider {

        public void p(v.k1_2 request) {}
    }
}
