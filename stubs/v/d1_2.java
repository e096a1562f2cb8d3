package v;

import android.media.Image;

/**
 * Stand-in for CameraX's ImageProxy as the analyzer reads it: L.t() = getImage(), O.c() =
 * getImageInfo().getRotationDegrees(), close() releases the frame (once).
 */
public class d1_2 implements core.ImageFrame {
    public final Media L;
    public final Info O;
    private final Runnable onClose;
    private boolean closed;

    public d1_2(Image image, int rotationDegrees, Runnable onClose) {
        this.L = new Media(image);
        this.O = new Info(rotationDegrees);
        this.onClose = onClose;
    }

    @Override public synchronized void close() {
        if (closed) return;
        closed = true;
        L.image.close();
        if (onClose != null) onClose.run();
    }

    /** The wrapped platform image. */
    public static final class Media {
        final Image image;

        Media(Image image) { this.image = image; }

        public Image t() { return image; }
    }

    /** The frame's image info. */
    public static final class Info {
        final int rotation;

        Info(int rotation) { this.rotation = rotation; }

        public int c() { return rotation; }
    }
}
