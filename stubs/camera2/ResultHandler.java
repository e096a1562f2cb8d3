package camera2;

/** Stand-in for a CameraX LiveData observer target (renamed; library code only). */
public class ResultHandler {
    public void receive(Object value) {}
}
