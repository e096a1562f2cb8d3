package app.executor;

/** Stand-in for WorkManager SynchronousExecutor (renamed), named only by a library branch of app.holder.DispatchRunnable; declares just the members that branch uses. */
public class TaskExecutor implements java.util.concurrent.Executor {
    public TaskExecutor(int kind) {}

    @Override public void execute(Runnable command) { command.run(); }
}
