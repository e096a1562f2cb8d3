package capture;

/** Stand-in for CameraX's ZSL image ring buffer (renamed; library code only). */
public class ImageSink {
    public void accept(androidx.camera.core.ImageProxy image) {}
}
