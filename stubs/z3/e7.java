package z3;

/** Stand-in for ML Kit's logged input-image source enum. */
public enum e7 { ANDROID_MEDIA_IMAGE }
