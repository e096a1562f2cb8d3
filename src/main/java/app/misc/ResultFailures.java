package app.misc;

import kotlin.jvm.internal.Intrinsics;

public abstract class ResultFailures {
    public final static kotlin.Result.Failure failure(Throwable exception) {
        Intrinsics.checkNotNullParameter(exception, "exception");
        return new kotlin.Result.Failure(exception);
    }

    /**
     * Returns normally for any value that is not a Result.Failure; a failure has its stored
     * throwable thrown.
     */
    public static final void throwOnFailure(Object obj) {
        try {
            if (obj instanceof kotlin.Result.Failure) {
                throw ((kotlin.Result.Failure) obj).exception;
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows a checked throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so checked throwables pass unchecked; this never returns.
        throw (T) thrown;
    }
}
