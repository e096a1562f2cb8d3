package m2;

/** Stand-in for an R8-renamed WorkManager AbstractFuture cancellation class named only by a library branch of app.actions.TaskRunner; declares just the members that branch uses. */
public class a_2 {
}
