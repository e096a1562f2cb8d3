package x;

/** Stand-in for a CameraX CameraCaptureMetaData state enum. */
public enum m_2 {
    UNKNOWN
}
