/*
 * Runs update checks on a new background thread using one shared OkHttpClient, which has a
 * 15-second connect timeout and a 60-second read timeout. Also reads the installed version name.
 * Automatic checks return early if the volatile checking flag is already set, and set it
 * otherwise; manual checks ignore the flag and always start a thread.
 */
package app.actions;

import android.app.Activity;
import android.content.Context;

import java.util.concurrent.TimeUnit;

public abstract class UpdateChecker {

    public static final okhttp3.OkHttpClient client;

    /**
     * Otomatik denetim yalnızca bir kez başlatılır.
     */
    public static volatile boolean checking;

    static {
        okhttp3.OkHttpClient.Builder builder = new okhttp3.OkHttpClient.Builder();
        TimeUnit unit = TimeUnit.SECONDS;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(unit, "unit");
        builder.connectTimeout(15L, unit);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(unit, "unit");
        builder.readTimeout(60L, unit);
        client = builder.build();
    }

    public static String getVersionName(Context ctx) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ctx, "ctx");
        String versionName = "";
        try {
            String packageVersion = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
            if (packageVersion != null) {
                versionName = packageVersion;
            }
        } catch (Exception e) {
            // A lookup failure yields the empty string instead of propagating the exception.
            return versionName;
        }
        return versionName;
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
        // The callback and task are built on the calling thread; only task.invoke runs on the new
        // thread.
        new Thread(task::invoke).start();
    }
}
