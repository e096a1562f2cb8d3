package p0;

/** Stand-in for concurrent-futures' CallbackToFutureAdapter.Completer: a = set, b = setException. */
public final class h_2 implements completer.Completer {
    public final k_2 future;

    public h_2(k_2 future) { this.future = future; }

    public boolean a(Object value) { return future.set(value); }

    public boolean b(Throwable error) { return future.setException(error); }

    @Override public boolean set(Object value) { return a(value); }

    @Override public boolean setException(Throwable error) { return b(error); }
}
