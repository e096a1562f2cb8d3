package app.misc;

/** Closes a resource after a failure, keeping the failure as the primary exception. */
public final class CloseUtils {

    private CloseUtils() {
    }

    public static void closeFinally(AutoCloseable closeable, Throwable cause) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Throwable closeError) {
            if (cause != null) {
                cause.addSuppressed(closeError);
            }
        }
    }

    public static void close(AutoCloseable closeable, Throwable cause) {
        closeFinally(closeable, cause);
    }
}
