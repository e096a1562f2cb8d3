package rows;

import java.util.concurrent.atomic.AtomicReference;

/** Stand-in for CameraX's TextureViewImplementation frame waiter (renamed; library code only). */
public class CustomerRow {
    public final AtomicReference<androidx.concurrent.futures.CallbackToFutureAdapter.Completer> future = new AtomicReference<>();
}
