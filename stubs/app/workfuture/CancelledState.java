package app.workfuture;

/** Stand-in for WorkManager AbstractFuture.Cancellation (renamed), named only by a library branch of app.holder.DispatchRunnable; declares just the members that branch uses. */
public class CancelledState {
}
