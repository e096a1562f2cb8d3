package p0;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/** Stand-in for concurrent-futures' CallbackToFutureAdapter SafeFuture: a small settable ListenableFuture. */
public class k_2 implements listenable.ListenableFuture {
    private final Object lock = new Object();
    private boolean done;
    private boolean cancelled;
    private Object value;
    private Throwable error;
    private final List<Object[]> listeners = new ArrayList<>();

    public boolean set(Object v) { return complete(v, null, false); }

    public boolean setException(Throwable t) { return complete(null, t, false); }

    private boolean complete(Object v, Throwable t, boolean cancel) {
        List<Object[]> run;
        synchronized (lock) {
            if (done) return false;
            done = true; value = v; error = t; cancelled = cancel;
            lock.notifyAll();
            run = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Object[] l : run) ((Executor) l[1]).execute((Runnable) l[0]);
        return true;
    }

    @Override public void addListener(Runnable listener, Executor executor) {
        synchronized (lock) {
            if (!done) { listeners.add(new Object[]{listener, executor}); return; }
        }
        executor.execute(listener);
    }

    /** addListener under its obfuscated name. */
    public void a(Runnable listener, Executor executor) { addListener(listener, executor); }

    @Override public boolean cancel(boolean interrupt) { return complete(null, new CancellationException(), true); }
    @Override public boolean isCancelled() { synchronized (lock) { return cancelled; } }
    @Override public boolean isDone() { synchronized (lock) { return done; } }

    @Override public Object get() throws InterruptedException, ExecutionException {
        synchronized (lock) {
            while (!done) lock.wait();
            return result();
        }
    }

    @Override public Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        long end = System.nanoTime() + unit.toNanos(timeout);
        synchronized (lock) {
            while (!done) {
                long left = end - System.nanoTime();
                if (left <= 0) throw new TimeoutException();
                TimeUnit.NANOSECONDS.timedWait(lock, left);
            }
            return result();
        }
    }

    private Object result() throws ExecutionException {
        if (cancelled) throw new CancellationException();
        if (error != null) throw new ExecutionException(error);
        return value;
    }
}
