package impl;

/** Stand-in for CameraX's ImageReaderProxy.OnImageAvailableListener (renamed). */
public interface ImageAvailableListener {
    void onImageAvailable(RequestBuilder reader);
}
