package app.capture;

/** Stand-in for CameraX capture request processor (renamed), named only by a library branch of app.holder.DispatchRunnable; declares just the members that branch uses. */
public class CaptureProcessor {
    public final Object lock = new Object();
    public Object inFlight;
    public DialogUtil queued;

    public void submit(DialogUtil request) {}
}
