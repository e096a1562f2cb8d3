package x;

/** Stand-in for CameraX's CameraCaptureResult. */
public interface p_2 {
    y1_2 a();

    long b();

    m_2 f();

    o_2 g();

    n_2 i();
}
