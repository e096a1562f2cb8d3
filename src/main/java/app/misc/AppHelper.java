package app.misc;

import android.app.Activity;

/**
 * Named by SettingsTask action 5 only. The first commit has neither this class nor a settings row
 * that runs action 5, so what it did is unknown; it does nothing here.
 */
public final class AppHelper {
    private AppHelper() {
    }

    public static void initialize(Activity activity) {
    }
}
