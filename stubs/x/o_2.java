package x;

/** Stand-in for a CameraX CameraCaptureMetaData state enum. */
public enum o_2 {
    UNKNOWN
}
