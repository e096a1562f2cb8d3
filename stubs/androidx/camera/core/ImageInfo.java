package androidx.camera.core;

/** Stand-in for CameraX's ImageInfo: getRotationDegrees. */
public interface ImageInfo {
    int getRotationDegrees();
}
