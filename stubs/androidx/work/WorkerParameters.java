// Stand-in for WorkManager's WorkerParameters (type only).
package androidx.work;

public final class WorkerParameters {
    public WorkerParameters(String name) {
    }
}
