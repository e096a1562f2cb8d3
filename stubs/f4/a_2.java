package f4;

/** Stand-in for an R8-renamed Guava ListenableFuture (WorkManager) class named only by a library branch of app.actions.TaskRunner; declares just the members that branch uses. */
public interface a_2 extends java.util.concurrent.Future {
}
