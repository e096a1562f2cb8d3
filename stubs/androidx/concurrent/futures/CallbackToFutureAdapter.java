/*
 * Lets callback code settle a ListenableFuture: getFuture creates a SafeFuture, hands the Resolver
 * a Completer bound to it, and turns a Resolver that throws into a failed future.
 */
package androidx.concurrent.futures;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Stand-in for concurrent-futures' CallbackToFutureAdapter: getFuture hands a Completer to the
 * Resolver and returns the future the Completer settles. SafeFuture is public here (private in the
 * library) because the camera and WorkManager stand-ins build their settable futures on it.
 */
public final class CallbackToFutureAdapter {
    private CallbackToFutureAdapter() {}

    public static SafeFuture getFuture(Resolver resolver) {
        SafeFuture future = new SafeFuture();
        Completer completer = new Completer(future);
        try {
            // The tag object the resolver returns is dropped here, whereas the library keeps it
            // for the future's toString.
            resolver.attachCompleter(completer);
        } catch (Exception e) {
            completer.setException(e);
        }
        return future;
    }

    /** Called once with the Completer that settles the future getFuture returns. */
    public interface Resolver {
        Object attachCompleter(Completer completer) throws Exception;
    }

    /** Settles its future once: set or setException. */
    public static final class Completer {
        public final SafeFuture future;

        /**
         * A Completer that is abandoned without being set leaves its future pending forever here;
         * the library fails the future once the Completer is garbage-collected.
         */
        public Completer(SafeFuture future) { this.future = future; }

        public boolean set(Object value) { return future.set(value); }

        public boolean setException(Throwable error) { return future.setException(error); }
    }

    /** A small settable ListenableFuture. */
    public static class SafeFuture implements ListenableFuture {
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
}
