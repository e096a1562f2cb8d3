package processing;

/** Stand-in for a CameraX settable future holder (renamed; library code only). */
public class PendingFuture {
    public androidx.concurrent.futures.CallbackToFutureAdapter.Completer completer;
}
