// Stand-in declaration for copied library code (WorkManager) named by a library branch of MultiActionRunnable; members that branch calls only.
package app.misc;

import java.util.List;
import java.util.Set;

import androidx.work.impl.WorkDatabase;
import workapi.WorkConfiguration;
import workdata.WorkSpecRecord;
import workimpl.WorkProcessor;

public final class WorkUpdater {
    private WorkUpdater() {
    }

    public static void update(WorkProcessor processor, WorkDatabase database, WorkConfiguration configuration, List schedulers, WorkSpecRecord spec, Set tags) {
        throw new UnsupportedOperationException();
    }
}
