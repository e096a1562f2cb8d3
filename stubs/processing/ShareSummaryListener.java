package processing;

/** Stand-in for CameraX's SurfaceOutputImpl close-future holder (renamed; library code only). */
public class ShareSummaryListener {
    public androidx.concurrent.futures.CallbackToFutureAdapter.Completer completer;
}
