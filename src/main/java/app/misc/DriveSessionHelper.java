package app.misc;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import java.util.concurrent.TimeUnit;

/** Keeps the daily Drive backup ("drive_yedek") in line with the "drive" settings. */
public final class DriveSessionHelper {
    public static final String WORK_NAME = "drive_yedek";

    private DriveSessionHelper() {
    }

    /** Schedules the daily backup when connected with automatic backup on (Wi-Fi only if set, battery not low); cancels it otherwise. */
    public static void refresh(Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences("drive", 0);
        WorkManager workManager = WorkManager.getInstance(ctx);
        if (!prefs.getBoolean("bagli", false) || !prefs.getBoolean("otomatik", true)) {
            workManager.cancelUniqueWork(WORK_NAME);
            return;
        }
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(prefs.getBoolean("wifi", true) ? NetworkType.UNMETERED : NetworkType.CONNECTED)
                .setRequiresBatteryNotLow(true)
                .build();
        PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(DriveBackupWorker.class, 1, TimeUnit.DAYS)
                .setConstraints(constraints).build();
        workManager.enqueueUniquePeriodicWork(WORK_NAME, ExistingPeriodicWorkPolicy.UPDATE, request);
    }

    /** Stops the daily backup after the Drive connection is removed. */
    public static void disconnect(Context ctx) {
        WorkManager.getInstance(ctx).cancelUniqueWork(WORK_NAME);
    }
}
