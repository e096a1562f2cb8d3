/*
 * A Resolver that mirrors the delegate's outcome into the completer through FutureUtils.propagate
 * with true, and fails the completer with a TimeoutException if the delegate is still pending
 * after timeoutMillis. The timer is a TimeoutTask on the scheduler, and a DispatchRunnable id 0
 * listener on the delegate cancels that timer once the delegate completes.
 */
package app.holder;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import androidx.concurrent.futures.CallbackToFutureAdapter.Completer;
import androidx.concurrent.futures.CallbackToFutureAdapter.Resolver;
import app.executor.TaskExecutor;
import com.google.common.util.concurrent.ListenableFuture;
import app.misc.DirectExecutors;

public final class TimeoutFuture implements Resolver {

    public final ListenableFuture delegate;

    public final ScheduledExecutorService scheduler;

    /**
     * The delay before the timeout fires; with 5000, the completer fails five seconds after attach
     * unless the delegate completed first, and whichever completes the completer first wins.
     */
    public final long timeoutMillis;

    public TimeoutFuture(ListenableFuture delegate, ScheduledExecutorService scheduledExecutorService,long timeoutMillis) {
        this.delegate = delegate;
        this.scheduler = scheduledExecutorService;
        this.timeoutMillis = timeoutMillis;
    }

    @Override
    public final Object attachCompleter(Completer completer) {
        TaskExecutor directExecutor =  DirectExecutors.directExecutor();
        ListenableFuture delegateListenableFuture = delegate;
        FutureUtils.propagate(true,delegateListenableFuture,completer,directExecutor);
        // A delegate that is already done needs no timer, so none is scheduled.
        if (!delegateListenableFuture.isDone()) {
            long tMillis = timeoutMillis;
            TimeoutTask callable = new TimeoutTask(completer,delegateListenableFuture,tMillis);

            ScheduledFuture timer = scheduler.schedule(callable,tMillis, TimeUnit.MILLISECONDS);

            ListenableFuture listenableFuture = delegateListenableFuture;

            // Stops the timer once the delegate is done.
            DispatchRunnable dispatchRunnable = new DispatchRunnable(0,timer);
            TaskExecutor directExecutor1 =  DirectExecutors.directExecutor();

            listenableFuture.addListener(dispatchRunnable,directExecutor1);

        }
        return   "TimeoutFuture[" +     delegateListenableFuture + "]";
    }

}
