package processing;

/** Stand-in for CameraX's SurfaceOutputImpl close-future holder (renamed; library code only). */
public class ShareSummaryListener {
    public completer.Completer completer;
}
