package androidx.camera.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.camera.core.Preview;

/** Stand-in for CameraX's PreviewView: a View that shows the frames of the bound camera. */
public class PreviewView extends FrameLayout {
    public final Preview.SurfaceProvider mSurfaceProvider = request -> {};
    private final ImageView image;

    public PreviewView(Context context) {
        super(context);
        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Shows one upright frame (called on the main thread). */
    public void show(Bitmap frame) { image.setImageBitmap(frame); }
}
