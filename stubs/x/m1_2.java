package x;

/** Stand-in for CameraX's CameraControl: h = enableTorch. */
public interface m1_2 {
    void h(boolean enabled);
}
