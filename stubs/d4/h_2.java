package d4;

import java.util.concurrent.Executor;

/** Stand-in for Play services' task listener wrappers: a continuation (continueWith) or an OnCompleteListener, run on an executor. */
public final class h_2 {
    private final Executor executor;
    private final androidx.fragment.app.u_2 continuation;
    private final i_2 next;
    private final b_2 listener;

    public h_2(z.d_2 executor, androidx.fragment.app.u_2 continuation, i_2 next) {
        this.executor = executor;
        this.continuation = continuation;
        this.next = next;
        this.listener = null;
    }

    public h_2(Executor executor, b_2 listener) {
        this.executor = executor;
        this.continuation = null;
        this.next = null;
        this.listener = listener;
    }

    /** Called once the observed task is complete. */
    public void onComplete(i_2 task) {
        executor.execute(() -> {
            if (listener != null) {
                listener.onCompleted(task);
                return;
            }
            Object value;
            try {
                value = continuation.a(task);
            } catch (Exception e) {
                next.g(e);
                return;
            }
            next.setResult(value);
        });
    }
}
