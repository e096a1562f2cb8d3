package core;

/** Stand-in for CameraX's ImageProxy as image readers return it (renamed; library code only). */
public interface ImageProxy extends AutoCloseable {
}
