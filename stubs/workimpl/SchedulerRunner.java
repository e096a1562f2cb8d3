// Stand-in declaration for copied library code (WorkManager) named by a library branch of MultiActionRunnable; members that branch calls only.
package workimpl;

import java.util.List;

import androidx.work.impl.WorkDatabase;
import workapi.WorkConfiguration;

public final class SchedulerRunner {
    private SchedulerRunner() {
    }

    public static void schedule(WorkConfiguration configuration, WorkDatabase database, List schedulers) {
    }
}
