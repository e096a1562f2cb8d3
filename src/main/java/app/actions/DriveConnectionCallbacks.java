package app.actions;

import android.widget.Toast;

import com.bradetor.barkodlusatis.SettingsActivity;

import app.misc.DriveClientProvider;
import app.misc.Strings;

/**
 * h reports a failed Drive connection; q takes an activity result and sets the Drive account from
 * it.
 */
public final class DriveConnectionCallbacks implements androidx.activity.result.b_2, d4.c {
    public final SettingsActivity activity;

    public DriveConnectionCallbacks(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public void h(Exception exc) {
        int section = SettingsActivity.DEFAULT_SECTION;
        // Duration 1 is Toast.LENGTH_LONG.
        Toast.makeText(this.activity, Strings.localized("Google Drive'a bağlanılamadı. Google Play Hizmetleri ve internet bağlantısını kontrol edin.",
                "Couldn't connect to Google Drive. Check Google Play services and your internet connection."), 1).show();
    }

    @Override
    public void q(Object result) {
        SettingsActivity settingsActivity = this.activity;
        androidx.activity.result.a_2 activityResult = (androidx.activity.result.a_2) result;
        int section = SettingsActivity.DEFAULT_SECTION;
        try {
            // If setAccount or onDriveConnected throws, the same toast appears. When setAccount
            // throws, onDriveConnected is skipped.
            DriveClientProvider.get(settingsActivity).setAccount(activityResult.L);
            settingsActivity.onDriveConnected();
        } catch (Exception unused) {
            Toast.makeText(settingsActivity,
                    Strings.localized("Google Drive izni verilmedi", "Google Drive permission was not granted"), 1).show();
        }
    }
}
