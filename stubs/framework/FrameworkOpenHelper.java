package framework;

import android.content.Context;

/** Stand-in for androidx.sqlite's FrameworkSQLiteOpenHelper (renamed; WorkManager's Room code only). */
public class FrameworkOpenHelper implements sqlite.OpenHelper {
    public FrameworkOpenHelper(Context context, String name, setup.SetupDialogListener callback, boolean useNoBackupDirectory, boolean allowDataLossOnRecovery) {}
}
