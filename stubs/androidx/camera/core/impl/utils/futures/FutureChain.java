package androidx.camera.core.impl.utils.futures;

import androidx.concurrent.futures.CallbackToFutureAdapter;

/** Stand-in for CameraX's FutureChain: a settable ListenableFuture (addListener, get). */
public class FutureChain extends CallbackToFutureAdapter.SafeFuture {
}
