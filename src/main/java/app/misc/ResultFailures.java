package app.misc;

import r5.Intrinsics;

public abstract class ResultFailures {
    public final static d5.c failure(Throwable exception) {
        Intrinsics.e(exception, "exception");
        return new d5.c(exception);
    }

    /**
     * Returns normally for any value that is not a d5.c; a d5.c has its stored throwable thrown.
     */
    public static final void throwOnFailure(Object obj) {
        try {
            if (obj instanceof d5.c) {
                throw ((d5.c) obj).K;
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
