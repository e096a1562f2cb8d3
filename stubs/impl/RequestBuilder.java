package impl;

/** Stand-in for CameraX's ImageReaderProxy (renamed; library code only). */
public class RequestBuilder {
    public androidx.camera.core.ImageProxy acquireImage() { return null; }
}
