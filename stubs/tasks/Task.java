package tasks;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Play services' Task (renamed): completes once with a result or an exception, then runs its listeners. */
public class Task {
    private final Object lock = new Object();
    private boolean complete;
    private Object result;
    private Exception exception;
    private final List<Runnable> waiting = new ArrayList<>();

    public Task() {}

    public void setResult(Object value) { finish(value, null); }

    public void setException(Exception error) { finish(null, error); }

    private void finish(Object value, Exception error) {
        synchronized (lock) {
            if (complete) throw new IllegalStateException("Task is already complete");
            complete = true;
            result = value;
            exception = error;
        }
        flush();
    }

    public boolean isSuccessful() { synchronized (lock) { return complete && exception == null; } }

    public Exception getException() { synchronized (lock) { return exception; } }

    public Object getResult() {
        synchronized (lock) {
            if (!complete) throw new IllegalStateException("Task is not yet complete");
            if (exception != null) throw new RuntimeException(exception);
            return result;
        }
    }

    /** Queues a completion callback; it runs once the task is complete and flush() is called. */
    protected void enqueue(Runnable callback) { synchronized (lock) { waiting.add(callback); } }

    /** Runs queued callbacks if the task is complete. */
    protected void flush() {
        List<Runnable> run;
        synchronized (lock) {
            if (!complete) return;
            run = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (Runnable r : run) r.run();
    }
}
