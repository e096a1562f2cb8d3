package z3;

/** Stand-in for ML Kit's logged event-type enum. */
public enum k7 { INPUT_IMAGE_CONSTRUCTION }
