package app.actions;

import android.app.Activity;
import android.content.Context;

import java.util.concurrent.TimeUnit;

public abstract class UpdateChecker {

    /**
     * One client shared by all checks, built with 15- and 60-second settings.
     */
    public static final g6.q_2 client;

    /**
     * Otomatik denetim yalnızca bir kez başlatılır.
     */
    public static volatile boolean checking;

    static {
        g6.p_2 builder = new g6.p_2();
        TimeUnit unit = TimeUnit.SECONDS;
        r5.g_2.e(unit, "unit");
        builder.r = h6.b_2.b(15L);
        r5.g_2.e(unit, "unit");
        builder.s = h6.b_2.b(60L);
        client = new g6.q_2(builder);
    }

    /**
     * Returns "" when the version name is null or can't be read.
     */
    public static String getVersionName(Context obj) {
        String str;
        r5.g_2.e(obj, "ctx");
        String str3 = "";
        try {
            str = obj.getPackageManager().getPackageInfo(obj.getPackageName(), 0).versionName;
            if (str != null) {
                str3 = str;
            }
        } catch (Exception e) {
            return str3;
        }
        return str3;
    }

    public static void checkForUpdate(Activity activity, boolean manual) {
        if (!manual) {
            if (checking) {
                return;
            }
            checking = true;
        }
        UpdateCheckCallback callback = new UpdateCheckCallback(activity, manual);
        BackgroundTask task = new BackgroundTask(activity, callback, 4);
        // The check runs on its own thread, not the caller's.
        new h5.a_2(task).start();
    }
}
