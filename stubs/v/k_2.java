package v;

/** Stand-in for CameraX's CameraControl.OperationCanceledException. */
public class k_2 extends Exception {
    public k_2(String message) { super(message); }
}
