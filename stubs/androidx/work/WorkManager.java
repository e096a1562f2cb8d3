// Stand-in for AndroidX WorkManager (not served here): unique periodic work is handed to the
// platform JobScheduler. One job per unique name (id from the name), run by SystemJobService,
// periodic, persisted, with the request's network and battery constraints.
package androidx.work;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.PersistableBundle;

import androidx.work.impl.background.systemjob.SystemJobService;

public final class WorkManager {
    private final Context context;

    private WorkManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static WorkManager getInstance(Context context) {
        // Builds a fresh instance on every call, where the library returns one process-wide
        // singleton.
        return new WorkManager(context);
    }

    public static int jobId(String uniqueName) {
        return uniqueName.hashCode() & 0x7fffffff;
    }

    public void enqueueUniquePeriodicWork(String uniqueName, ExistingPeriodicWorkPolicy policy, PeriodicWorkRequest request) {
        JobScheduler scheduler = context.getSystemService(JobScheduler.class);
        int id = jobId(uniqueName);
        // UPDATE and CANCEL_AND_REENQUEUE are handled alike: schedule replaces any pending or
        // running job with the same id.
        if (policy == ExistingPeriodicWorkPolicy.KEEP && scheduler.getPendingJob(id) != null) return;
        PersistableBundle extras = new PersistableBundle();
        extras.putString(SystemJobService.EXTRA_WORKER, request.workerClass.getName());
        extras.putString(SystemJobService.EXTRA_NAME, uniqueName);
        NetworkType network = request.constraints.networkType;
        JobInfo job = new JobInfo.Builder(id, new ComponentName(context, SystemJobService.class))
                .setPeriodic(request.intervalMillis)
                .setRequiredNetworkType(network == NetworkType.UNMETERED ? JobInfo.NETWORK_TYPE_UNMETERED
                        : network == NetworkType.CONNECTED ? JobInfo.NETWORK_TYPE_ANY : JobInfo.NETWORK_TYPE_NONE)
                .setRequiresBatteryNotLow(request.constraints.batteryNotLow)
                .setPersisted(true)
                .setExtras(extras)
                .build();
        scheduler.schedule(job);
    }

    public void cancelUniqueWork(String uniqueName) {
        context.getSystemService(JobScheduler.class).cancel(jobId(uniqueName));
    }
}
