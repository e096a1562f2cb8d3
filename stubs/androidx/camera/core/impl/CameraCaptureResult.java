package androidx.camera.core.impl;

/** Stand-in for CameraX's CameraCaptureResult: getTagBundle, getTimestamp; f, g, i = its state getters. */
public interface CameraCaptureResult {
    TagBundle getTagBundle();

    long getTimestamp();

    x.m_2 f();

    x.o_2 g();

    x.n_2 i();
}
