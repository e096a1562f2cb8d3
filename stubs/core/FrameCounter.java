package core;

/** Stand-in for CameraX's counting image-reader listener (renamed; library code only). */
public class FrameCounter {
    public final Object lock = new Object();
    public int count;

    public void receiveHandler(impl.RequestBuilder reader) {}
}
