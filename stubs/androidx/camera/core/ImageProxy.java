package androidx.camera.core;

import android.media.Image;

/** Stand-in for CameraX's ImageProxy: getImage, getImageInfo, close (releases the frame once). */
public interface ImageProxy extends AutoCloseable {
    @Override void close();

    Image getImage();

    ImageInfo getImageInfo();
}
