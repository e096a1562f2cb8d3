package completer;

/** Stand-in for concurrent-futures' CallbackToFutureAdapter.Resolver (renamed). */
public interface Initializer {
    Object attachCompleter(Completer completer) throws Exception;
}
