package androidx.work.impl.workers;

/** Stand-in for WorkManager ConstraintTrackingWorker, named only by a library branch of app.holder.DispatchRunnable and app.actions.TaskRunner; declares just the members that branch uses. */
public class ConstraintTrackingWorker {
    public android.content.Context K;
    public Params L;
    public androidx.work.WorkerParameters O;
    public final Object P = new Object();
    public volatile boolean Q;
    public app.workfuture.SettableResultFuture R;
    public app.work.BaseWorker S;

    /** The worker's parameters: a = id, b = input data, c = background executor, e = worker factory. */
    public static class Params {
        public Object a;
        public Data b;
        public java.util.concurrent.Executor c;
        public app.work.WorkerCreator e;
    }

    /** Input data: a = its values. */
    public static class Data {
        public java.util.Map a = new java.util.HashMap();
    }
}
