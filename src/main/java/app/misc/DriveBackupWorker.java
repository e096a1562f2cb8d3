package app.misc;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.actions.DialogUtil;

/** The daily Drive backup: uploads a copy of satis.db; a failure is retried later (the message is kept in "drive"/"son_hata"). */
public final class DriveBackupWorker extends Worker {
    public DriveBackupWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public Result doWork() {
        return DialogUtil.dialogs.backupToDrive(getApplicationContext()) == null ? Result.success() : Result.retry();
    }
}
