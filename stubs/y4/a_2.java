package y4;

import android.graphics.Bitmap;
import android.media.Image;

/** Stand-in for ML Kit's InputImage: c = width, d = height (upright), b(rotation) = checkRotation. */
public final class a_2 {
    public final Bitmap bitmap;
    public final Image image;
    public final int rotation;
    public final int c;
    public final int d;

    public a_2(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.image = null;
        this.rotation = 0;
        this.c = bitmap.getWidth();
        this.d = bitmap.getHeight();
    }

    public a_2(Image image, int width, int height, int rotation) {
        b(rotation);
        this.bitmap = null;
        this.image = image;
        this.rotation = rotation;
        this.c = rotation % 180 == 0 ? width : height;
        this.d = rotation % 180 == 0 ? height : width;
    }

    public static void b(int rotation) {
        if (rotation != 0 && rotation != 90 && rotation != 180 && rotation != 270) {
            throw new IllegalArgumentException("Invalid rotation. Only 0, 90, 180, 270 are supported currently.");
        }
    }
}
