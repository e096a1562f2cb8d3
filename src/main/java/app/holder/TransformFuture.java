/*
 * Chains an input future into an output future, and completes this future with the output's
 * result. run() reads the input's value, applies the AsyncFunction, publishes the result in
 * delegateFuture, and attaches a FutureListener that finishes this future. cancel() and run()
 * coordinate through a one-slot queue that carries the interrupt flag, and a latch released at the
 * end of run() lets blocking get calls wait until delegateFuture is settled. run() clears function
 * and inputFuture when it finishes, so later get and cancel calls check them for null.
 */
package app.holder;

import java.lang.reflect.UndeclaredThrowableException;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import com.google.common.util.concurrent.ListenableFuture;
import app.misc.DirectExecutors;

/**
 * Waits for an input future, turns its value into an output future with a function
 * and completes with the output future's result.
 */
public final class TransformFuture extends ForwardingFuture implements Runnable{
    /**
     * Cleared in run's finally, so the function is not kept after it has been applied.
     */
    public AsyncFunction function;
    /**
     * Cleared after run, so get and cancel only wait on or cancel it while it is still present.
     */
    public ListenableFuture inputFuture;
    /**
     * Volatile because run writes it on one thread while get and cancel read it on others; it is
     * null before the function is applied and again after a cancel handoff.
     */
    public volatile ListenableFuture delegateFuture;

    /**
     * Capacity 1 holds the mayInterruptIfRunning flag of a successful cancel until run takes it.
     */
    public final LinkedBlockingQueue cancelSignalQueue = new LinkedBlockingQueue<Boolean>(1);
    /**
     * Counted down once in run's finally, so get reads delegateFuture only after run has set it or
     * given up.
     */
    public final CountDownLatch doneLatch = new CountDownLatch(1);


    public TransformFuture(AsyncFunction function,
                    ListenableFuture inputFuture) {
        this.function = function;
        inputFuture.getClass();
        this.inputFuture = inputFuture;
    }

    @Override
    public final Object get() throws InterruptedException, ExecutionException {
        // The waits run in order (input, then the latch, then the output, then this future), so a
        // failure of the input or the output is thrown from its own get.
        if (!delegate.isDone()) {
            ListenableFuture localInputFuture = inputFuture;
            if (localInputFuture != null) {
                localInputFuture.get();
            }
            doneLatch.await();

            ListenableFuture localDelegate = delegateFuture;
            if (localDelegate != null) {
                localDelegate.get();
            }
        }
        return delegate.get();
    }

    @Override
    public final Object get(long timeout, TimeUnit unit)
            throws InterruptedException, ExecutionException, TimeoutException {
        if (!delegate.isDone()) {
            // The timeout is converted to nanoseconds so time already spent can be subtracted
            // exactly: 2 seconds becomes 2,000,000,000 ns, and if the input takes 0.5 s,
            // 1,500,000,000 ns are left for the latch.
            if (unit != TimeUnit.NANOSECONDS) {
                timeout = TimeUnit.NANOSECONDS.convert(timeout, unit);
                unit = TimeUnit.NANOSECONDS;
            }
            ListenableFuture localInputFuture = inputFuture;
            if (localInputFuture != null) {
                long start = System.nanoTime();
                localInputFuture.get(timeout, unit);
                long end = System.nanoTime();
                timeout -= Math.max(0L, end - start);
            }
            long start = System.nanoTime();
            boolean completed = doneLatch.await(timeout, unit);
            if (completed) {
                long end = System.nanoTime();
                timeout -= Math.max(0L, end - start);
                ListenableFuture localDelegate = delegateFuture;
                if (localDelegate != null) {
                    localDelegate.get(timeout, unit);
                }
            } else {
                // The latch did not open within the remaining budget, meaning run had not finished
                // in time.
                throw new TimeoutException();
            }
        }
        // Receives whatever budget is left, which may be zero or negative after the waits above.
        return delegate.get(timeout, unit);
    }


    @Override
    public final boolean cancel(boolean mayInterruptIfRunning) {
        // Only a cancel that succeeds on this future hands the flag to run and cascades to the
        // input and output; an unsuccessful one returns false with no further effect.
        boolean wasCancelled = delegate.cancel(mayInterruptIfRunning);

        if (wasCancelled) {
            // Hand the interrupt flag to run(), which may still be waiting to cancel the output future.
            LinkedBlockingQueue queue = cancelSignalQueue;
            Boolean signal = mayInterruptIfRunning;
            boolean interrupted = false;
            try {
                while (true) {
                    try {
                        // The put is retried until it succeeds and the interrupt status is
                        // restored afterwards, so an interrupt cannot lose the flag that run waits
                        // for.
                        queue.put(signal);
                        break;
                    } catch (InterruptedException e) {
                        interrupted = true;
                    }
                }
            } finally {
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
            }

            ListenableFuture localInputFuture = inputFuture;
            if (localInputFuture != null) {
                // Whichever of the input and output futures still exist are cancelled with the
                // same flag; run clears them once it is done with them.
                localInputFuture.cancel(mayInterruptIfRunning);
            }
            ListenableFuture localDelegate = delegateFuture;
            if (localDelegate != null) {
                localDelegate.cancel(mayInterruptIfRunning);
            }
        }

        return wasCancelled;
    }

    /**
     * Blocks until a value is available, ignoring interrupts while waiting, and sets the thread's
     * interrupt flag again before returning if one arrived.
     */
    public static Object takeUninterruptibly(LinkedBlockingQueue queue) {
        boolean interrupted = false;
        try {
            while (true) {
                try {
                    return queue.take();
                } catch (InterruptedException e) {
                    interrupted = true;
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Override
    public final void run() {
            try {

                Object inputFutureResult;
                try {
                    inputFutureResult = FutureUtils.getUninterruptibly(inputFuture);
                } catch (CancellationException e) {
                    // A cancelled input cancels this future too, without interrupting.
                    cancel(false);
                    return;
                } catch (ExecutionException e) {
                    Throwable cause = e.getCause();
                    // An input failure becomes this future's exception, as the cause of the
                    // ExecutionException; with no completer it is dropped.
                    if ( completer != null) {
                        completer.setException(cause);
                    }
                    return;
                }

                ListenableFuture outputFuture = function.apply(inputFutureResult);
                // Publishing before the isCancelled check means a racing cancel either sees the
                // output here and cancels it, or run sees the cancel below and cancels the output
                // itself.
                delegateFuture = outputFuture;
                if (delegate.isCancelled()) {
                    // This future was cancelled meanwhile: pass the cancel request on to the output future.
                    outputFuture.cancel((Boolean) takeUninterruptibly(cancelSignalQueue));
                    delegateFuture = null;
                    return;
                }
                // Listen for the output future's completion.
                outputFuture.addListener(new FutureListener(this, outputFuture, 1, false), DirectExecutors.directExecutor());

            } catch (UndeclaredThrowableException e) {
                // Set the cause of the exception as this future's exception.
                Throwable cause = e.getCause();
                if (completer != null) {
                    completer.setException(cause);
                }
            } catch (Exception e) {
                // Any other exception, whether from the function or from attaching the listener,
                // fails this future when a completer is set.
                if (completer != null) {
                    completer.setException(e);
                }
            } catch (Error e) {
                // Errors are also stored as the failure instead of propagating out of run.
                if (completer != null) {
                    completer.setException(e);
                }
            } finally {
                // This block runs on every path, early returns included; without countDown, a
                // blocking get would wait forever.
                function = null;
                inputFuture = null;
                doneLatch.countDown();
            }

    }
}
