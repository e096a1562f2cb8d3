package app.work;

/** Stand-in for WorkManager Logger (renamed), named only by a library branch of app.holder.DispatchRunnable; declares just the members that branch uses. */
public class WorkLogger {
    public int loggingLevel = 4;

    public static WorkLogger get() { return new WorkLogger(); }

    public void error(String tag, String message) {}

    public void debug(String tag, String message) {}
}
