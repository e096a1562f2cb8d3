package app.camera;

/** Stand-in for CameraX Camera2CameraImpl (renamed), named only by a library branch of app.holder.DispatchRunnable; declares just the members that branch uses. */
public class CameraController {
    public boolean configAndCloseQueued;
    public boolean configAndCloseRunning;
    public int state;
    public int errorCode;
    public ErrorHandler errorHandler;
    public java.util.Collection openSessions;

    public static String errorName(int code) { return String.valueOf(code); }

    public void log(String message, Throwable error) {}

    public void tryOpen(boolean fromScheduledCameraReopen) {}

    public void reopen(boolean fromScheduledCameraReopen) {}

    public void finishClose() {}

    /** The error handler: handle(). */
    public static class ErrorHandler {
        public void handle() {}
    }
}
