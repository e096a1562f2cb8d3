package util;

/** Stand-in for CameraX's tracing hook (no tracing here). */
public final class Tracer {
    private Tracer() {}

    public static void trace() {}
}
