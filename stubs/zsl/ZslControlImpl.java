package zsl;

/** Stand-in for CameraX's ZslControlImpl (library code only). */
public class ZslControlImpl {
    public capture.ImageSink mSink;
}
