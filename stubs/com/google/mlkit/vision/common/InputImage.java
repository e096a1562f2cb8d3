package com.google.mlkit.vision.common;

import android.graphics.Bitmap;
import android.media.Image;

/**
 * Stand-in for ML Kit's InputImage: a bitmap (already upright) or a media image with its rotation.
 * getWidth()/getHeight() are the upright sizes. checkRotation is ML Kit's rotation check.
 */
public final class InputImage {
    private final Bitmap bitmap;
    private final Image image;
    private final int rotationDegrees;
    private final int width;
    private final int height;

    /**
     * Takes no rotation, so the bitmap counts as upright; ML Kit's fromBitmap also takes a
     * rotation.
     */
    public InputImage(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.image = null;
        this.rotationDegrees = 0;
        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();
    }

    public InputImage(Image image, int width, int height, int rotationDegrees) {
        checkRotation(rotationDegrees);
        this.bitmap = null;
        this.image = image;
        this.rotationDegrees = rotationDegrees;
        this.width = rotationDegrees % 180 == 0 ? width : height;
        this.height = rotationDegrees % 180 == 0 ? height : width;
    }

    public static void checkRotation(int rotationDegrees) {
        if (rotationDegrees != 0 && rotationDegrees != 90 && rotationDegrees != 180 && rotationDegrees != 270) {
            throw new IllegalArgumentException("Invalid rotation. Only 0, 90, 180, 270 are supported currently.");
        }
    }

    public Bitmap getBitmapInternal() { return bitmap; }

    public Image getMediaImage() { return image; }

    public int getRotationDegrees() { return rotationDegrees; }

    public int getWidth() { return width; }

    public int getHeight() { return height; }
}
