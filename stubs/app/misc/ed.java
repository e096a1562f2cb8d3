package app.misc;

/** Stand-in for concurrent-futures' CallbackToFutureAdapter.getFuture. */
public final class ed {
    private ed() {}

    public static p0.k_2 a(completer.Initializer resolver) {
        p0.k_2 future = new p0.k_2();
        p0.h_2 completer = new p0.h_2(future);
        try {
            resolver.attachCompleter(completer);
        } catch (Exception e) {
            completer.b(e);
        }
        return future;
    }
}
