// Stand-in for WorkManager's WorkerParameters (the unique work name only).
package androidx.work;

public final class WorkerParameters {
    public final String name;

    public WorkerParameters(String name) {
        this.name = name;
    }
}
