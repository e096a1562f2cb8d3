// Stand-in for WorkManager's SystemJobService: the JobService that runs the named Worker's doWork
// on a thread and reports back to JobScheduler (retry asks for a reschedule).
package androidx.work.impl.background.systemjob;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class SystemJobService extends JobService {
    public static final String EXTRA_WORKER = "worker";
    public static final String EXTRA_NAME = "name";

    @Override
    public boolean onStartJob(JobParameters params) {
        String worker = params.getExtras().getString(EXTRA_WORKER);
        String name = params.getExtras().getString(EXTRA_NAME);
        new Thread(() -> {
            ListenableWorker.Result result = runWorker(this, worker, name);
            jobFinished(params, result.code == ListenableWorker.Result.retry().code);
        }).start();
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // The worker thread keeps running here, whereas the library tells the running worker to
        // stop.
        return true;
    }

    public static ListenableWorker.Result runWorker(Context context, String workerClass, String name) {
        try {
            Worker w = (Worker) Class.forName(workerClass).getConstructor(Context.class, WorkerParameters.class)
                    .newInstance(context, new WorkerParameters(name));
            return w.doWork();
        } catch (ReflectiveOperationException e) {
            return ListenableWorker.Result.failure();
        }
    }
}
