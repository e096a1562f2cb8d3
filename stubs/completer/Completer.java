package completer;

/** Stand-in for concurrent-futures' CallbackToFutureAdapter.Completer (renamed). */
public interface Completer {
    boolean set(Object value);

    boolean setException(Throwable error);
}
