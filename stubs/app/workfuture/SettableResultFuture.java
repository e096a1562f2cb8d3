package app.workfuture;

/** Stand-in for WorkManager SettableFuture (renamed), named only by a library branch of app.holder.DispatchRunnable; declares just the members that branch uses. */
public class SettableResultFuture extends m2.k_2 {
}
