package app.camera;

/** Stand-in for a batching queue (renamed), named only by a library branch of app.holder.DispatchRunnable; declares just the members that branch uses. */
public class PendingBatch {
    public final Object lock = new Object();
    public final java.util.List items = new java.util.ArrayList();

    public void process(java.util.List items) {}
}
