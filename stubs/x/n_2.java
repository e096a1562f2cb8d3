package x;

/** Stand-in for a CameraX CameraCaptureMetaData state enum. */
public enum n_2 {
    UNKNOWN
}
