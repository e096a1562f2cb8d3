package app;

import android.content.Context;
import android.os.Build;

import app.actions.SignatureVerifier;
import com.bradetor.barkodlusatis.MainActivity;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;

/**
 * Where the app was installed from. The Play Store and the system package installer (the APK from
 * the official site and the app's own updates) are trusted; a copy from anywhere else gets the
 * "unofficial version" warning, which closes the app.
 */
public final class InstallSource {

    public static final Collection<String> TRUSTED = new HashSet<>(Arrays.asList(
            "com.android.vending",
            "com.google.android.packageinstaller",
            "com.android.packageinstaller"));

    private InstallSource() {
    }

    /** The installer's package name, or null when it is not known. */
    public static String current(Context ctx) {
        try {
            if (Build.VERSION.SDK_INT >= 30) {
                return ctx.getPackageManager().getInstallSourceInfo(ctx.getPackageName()).getInstallingPackageName();
            }
            return ctx.getPackageManager().getInstallerPackageName(ctx.getPackageName());
        } catch (Exception e) {
            return null;
        }
    }

    public static void reject(MainActivity activity) {
        SignatureVerifier.showUnofficialWarning(activity);
    }
}
