/*
 * A Resolver for CallbackToFutureAdapter that ties a completer to a source future. Kind 0
 * completes the completer with null once the source finishes, whatever its outcome; any other kind
 * hands the completer to FutureUtils.propagate with false. The returned string is the label
 * CallbackToFutureAdapter shows in its toString.
 */
package app.holder;

import androidx.concurrent.futures.CallbackToFutureAdapter.Completer;
import androidx.concurrent.futures.CallbackToFutureAdapter.Resolver;
import app.executor.TaskExecutor;
import com.google.common.util.concurrent.ListenableFuture;
import app.misc.DirectExecutors;

public final class FutureAdapter implements Resolver {

    /**
     * Only 0 has its own branch; every other value takes the propagate path.
     */
    public final int kind;
    public final ListenableFuture delegate;

    public FutureAdapter(ListenableFuture delegate, int i) {
        this.kind = i;
        this.delegate = delegate;
    }

    @Override
    public final Object attachCompleter(Completer completer) {
        switch (this.kind) {
            case 0:
                {
                    DispatchRunnable dispatchRunnable = new DispatchRunnable(1,completer);
                    TaskExecutor directExecutor =  DirectExecutors.directExecutor();
                    ListenableFuture listenableFuture = delegate;
                    listenableFuture.addListener(dispatchRunnable,directExecutor);
                }
                return "transformVoidFuture [" + delegate + "]";



                default:

                    TaskExecutor directExecutor =  DirectExecutors.directExecutor();;
                    ListenableFuture listenableFuture = delegate;

                    FutureUtils.propagate(false,listenableFuture,completer,directExecutor);
                    return  "nonCancellationPropagating[" + delegate + "]" ;
        }
    }

}
