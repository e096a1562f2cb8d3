// Stand-in declaration for copied library code (CameraX Logger) named by a library branch of MultiActionRunnable; members that branch calls only.
package app.misc;

public final class CameraLogger {
    private CameraLogger() {
    }

    public static void debug(String tag, String message) {
    }
}
