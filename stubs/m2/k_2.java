package m2;

/** Stand-in for WorkManager's SettableFuture, named only by library branches (app.actions.TaskRunner, app.holder.DispatchRunnable): k = setFuture/set, i = set. */
public class k_2 extends androidx.concurrent.futures.CallbackToFutureAdapter.SafeFuture implements f4.a_2 {
    public volatile Object value;

    public boolean k(Object value) { this.value = value; return set(value); }

    public boolean i(Object value) { this.value = value; return set(value); }
}
