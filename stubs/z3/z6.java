package z3;

/** Stand-in for ML Kit's logged image-format enum. */
public enum z6 { UNKNOWN_FORMAT, NV16, NV21, YV12, YUV_420_888, BITMAP }
