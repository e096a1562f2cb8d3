package camera2;

/** Stand-in for a CameraX request-complete listener (renamed; library code only). */
public class RequestListener {
    public androidx.concurrent.futures.CallbackToFutureAdapter.Completer completer;
}
