/*
 * Wraps another ListenableFuture and forwards every future method to it unchanged. The no-arg
 * constructor instead builds its delegate with CallbackToFutureAdapter.getFuture and a
 * CompleterInitializer bound to this instance. The public completer field is not assigned anywhere
 * in this class, and subclasses such as TransformFuture complete through it only after checking it
 * for null.
 */
package app.holder;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import androidx.concurrent.futures.CallbackToFutureAdapter.Completer;
import com.google.common.util.concurrent.ListenableFuture;
import app.tasks.CompleterInitializer;
import androidx.concurrent.futures.CallbackToFutureAdapter;

public class ForwardingFuture implements ListenableFuture {

    public final ListenableFuture delegate;

    public ForwardingFuture(ListenableFuture delegate) {
        // A null delegate fails here with NullPointerException instead of on the first forwarded
        // call.
        delegate.getClass();
        this.delegate = delegate;
    }

    public Completer completer;

    public ForwardingFuture() {
        this.delegate = CallbackToFutureAdapter.getFuture(new CompleterInitializer(1,this));

    }

    @Override
    public final void addListener(Runnable runnable, Executor executor) {
        delegate.addListener(runnable,executor);
    }

    @Override
    public final boolean isCancelled() {
        return delegate.isCancelled();
    }

    @Override
    public final boolean isDone() {
        return delegate.isDone();
    }

    @Override
    public boolean cancel(boolean b) {
        return delegate.cancel(b);
    }

    @Override
    public Object get() throws InterruptedException, ExecutionException {
        return delegate.get();
    }

    @Override
    public Object get(long l, TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
        return delegate.get(l,timeUnit);
    }

    /**
     * An existing ForwardingFuture is returned as is, so wrapping twice does not stack layers.
     */
    public static final ForwardingFuture wrap(
            ListenableFuture future) {
        return (future instanceof ForwardingFuture)
                ? (ForwardingFuture) future
                : new ForwardingFuture(future);
    }
}
