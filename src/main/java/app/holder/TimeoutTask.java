/*
 * A Callable run by TimeoutFuture's scheduler that fails the completer with a TimeoutException
 * naming the delegate and the limit.
 */
package app.holder;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeoutException;

import androidx.concurrent.futures.CallbackToFutureAdapter.Completer;
import com.google.common.util.concurrent.ListenableFuture;

public final class TimeoutTask implements Callable {

    public final Completer completer;
    public final ListenableFuture delegate;
    public final long timeoutMillis;

   public TimeoutTask(Completer completer,ListenableFuture delegate,long timeoutMillis) {
        this.completer = completer;
        this.delegate = delegate;
       this.timeoutMillis = timeoutMillis;
    }

    @Override
    public final Object call() {

        // Returns setException's boolean, which is false when the completer was already completed;
        // with a 5000 limit the message ends in "within 5000 ms.".
        return completer.setException(new TimeoutException("Future[" +  delegate + "] is not done within " + timeoutMillis + " ms."));
    }

}
