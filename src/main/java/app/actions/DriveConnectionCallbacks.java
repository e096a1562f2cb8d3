package app.actions;

import android.widget.Toast;

import com.bradetor.barkodlusatis.SettingsActivity;
import com.google.android.gms.tasks.OnFailureListener;

import app.misc.DriveClientProvider;
import app.misc.Strings;

/**
 * onFailure reports a failed Drive connection; q takes the consent screen's activity result, reads
 * the authorization result from it and marks Drive connected.
 */
public final class DriveConnectionCallbacks implements androidx.activity.result.b_2, OnFailureListener {
    public final SettingsActivity activity;

    public DriveConnectionCallbacks(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception exc) {
        Toast.makeText(this.activity, Strings.localized("Google Drive'a bağlanılamadı. Google Play Hizmetleri ve internet bağlantısını kontrol edin.",
                "Couldn't connect to Google Drive. Check Google Play services and your internet connection."), Toast.LENGTH_LONG).show();
    }

    @Override
    public void q(Object result) {
        try {
            // If getAuthorizationResultFromIntent or onDriveConnected throws, the same toast
            // appears. When getAuthorizationResultFromIntent throws, onDriveConnected is skipped.
            DriveClientProvider.get(activity).getAuthorizationResultFromIntent(((androidx.activity.result.a_2) result).L);
            activity.onDriveConnected();
        } catch (Exception unused) {
            Toast.makeText(activity,
                    Strings.localized("Google Drive izni verilmedi", "Google Drive permission was not granted"), Toast.LENGTH_LONG).show();
        }
    }
}
