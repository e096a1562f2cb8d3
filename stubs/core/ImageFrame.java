package core;

/** Stand-in for CameraX's ImageProxy as a closeable frame (renamed). */
public interface ImageFrame {
    void close();
}
