package a0;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

/** Stand-in for CameraX's Futures: f = transformAsync, e = propagateTransform. */
public final class m_2 {
    private m_2() {}

    public static d_2 f(p0.k_2 input, i_2 function, Executor executor) {
        d_2 out = new d_2();
        input.addListener(() -> {
            try {
                p0.k_2 next = function.apply(input.get());
                next.addListener(() -> copy(next, out), Runnable::run);
            } catch (Throwable t) {
                out.setException(t instanceof ExecutionException ? t.getCause() : t);
            }
        }, executor);
        return out;
    }

    public static void e(boolean cancelThrough, p0.k_2 input, p0.h_2 completer, Executor executor) {
        input.addListener(() -> copy(input, completer.future), executor);
    }

    private static void copy(p0.k_2 from, p0.k_2 to) {
        try {
            to.set(from.get());
        } catch (ExecutionException e) {
            to.setException(e.getCause());
        } catch (Throwable t) {
            to.setException(t);
        }
    }

    /** Form named by RequestBuilder's library branch (never run by the app). */
    public static d_2 f(Object input, Object function, Executor executor) {
        throw new UnsupportedOperationException("library branch");
    }
}
