// Stand-in declaration for copied library code (WorkManager) named by a library branch of MultiActionRunnable; members that branch calls only.
package workdata;

public class WorkSpecRecord {
    public boolean isPeriodic() {
        return false;
    }

    public static WorkSpecRecord copy(WorkSpecRecord spec, String id, int state, String workerClassName, String inputMergerClassName, int runAttemptCount, long lastEnqueueTime, int generation, int periodCount, long nextScheduleTime, int stopReason, int mask) {
        return spec;
    }
}
