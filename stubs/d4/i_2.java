package d4;

import java.util.concurrent.Executor;

/**
 * Stand-in for Play services' Task implementation: b = listener queue (b.m(listener)), l() = run
 * queued listeners if complete, g = setException, f() = isSuccessful, d() = getResult,
 * b(executor, listener) = addOnSuccessListener, a(executor, listener) = addOnFailureListener.
 */
public class i_2 extends tasks.Task {
    public final Queue b = new Queue();

    public i_2() {}

    public void g(Exception error) { setException(error); }

    public boolean f() { return isSuccessful(); }

    public Object d() { return getResult(); }

    public void l() { flush(); }

    public i_2 b(Executor executor, tasks.Consumer listener) {
        b.m(new h_2(executor, task -> { if (task.isSuccessful()) listener.accept(task.getResult()); }));
        l();
        return this;
    }

    public i_2 a(Executor executor, c listener) {
        b.m(new h_2(executor, task -> { if (!task.isSuccessful()) listener.h(task.getException()); }));
        l();
        return this;
    }

    /** The task's listener queue. */
    public final class Queue {
        public void m(h_2 listener) { enqueue(() -> listener.onComplete(i_2.this)); }
    }
}
