package app.actions;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.Toast;

import com.bradetor.barkodlusatis.LicenseActivity;

import app.misc.Strings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The license screen's actions. The boolean constructor is the background check: it checks the
 * license on the calling thread, then hands the status and the silent flag to UiTaskRunner kind 0
 * on the UI thread. The int constructor picks a button: 0 refresh the status, 1 copy the device ID,
 * 2 activate the typed key, 3 contact us on WhatsApp, 4 the lazy root column.
 */
public final class LicenseAction implements Function0 {
    /** Kind of the background check made by the boolean constructor. */
    public static final int CHECK = -1;
    public final LicenseActivity activity;
    public final boolean silent;
    public final int kind;

    public LicenseAction(LicenseActivity licenseActivity, boolean silent) {
        this.activity = licenseActivity;
        this.silent = silent;
        this.kind = CHECK;
    }

    public LicenseAction(LicenseActivity licenseActivity, int kind) {
        this.activity = licenseActivity;
        this.silent = false;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        LicenseActivity licenseActivity = this.activity;
        switch (this.kind) {
            case 0:
                // "Durumu yenile": one check at a time; UiTaskRunner kind 0 clears checkStarted.
                if (!licenseActivity.checkStarted) {
                    licenseActivity.checkStarted = true;
                    new Thread(new LicenseAction(licenseActivity, false)::invoke).start();
                }
                return Unit.INSTANCE;
            case 1: {
                ClipboardManager clipboard = (ClipboardManager) licenseActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText(Strings.localized("Cihaz kimliği", "Device ID"), DialogUtil.deviceHash(licenseActivity)));
                Toast.makeText(licenseActivity, Strings.localized("Kimlik kopyalandı", "ID copied"), Toast.LENGTH_SHORT).show();
                return Unit.INSTANCE;
            }
            case 2: {
                EditText input = licenseActivity.keyInput;
                String key = input.getText().toString().trim();
                if (key.length() == 0) {
                    input.setError(Strings.localized("Lisans anahtarını girin", "Enter the license key"));
                    return Unit.INSTANCE;
                }
                if (licenseActivity.checkStarted) {
                    return Unit.INSTANCE;
                }
                // Kept as pending: LicenseClient.checkLicense retries it until an activation succeeds.
                licenseActivity.getSharedPreferences("trial", 0).edit().putString("license_key", key).apply();
                licenseActivity.checkStarted = true;
                // BackgroundTask kind 2 runs LicenseClient.activate, then TaskRunner kind 2 on the UI thread.
                new Thread(new BackgroundTask(licenseActivity, key, 2)::invoke).start();
                return Unit.INSTANCE;
            }
            case 3: {
                String msg = Strings.localized("Merhaba, Barkodlu Satış için lisans almak istiyorum. Cihaz kimliğim: ", "Hello, I would like to buy a Barkodlu Satış license. My device ID: ") + DialogUtil.deviceHash(licenseActivity);
                try {
                    licenseActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/900000000000?text=" + Uri.encode(msg))));
                } catch (Exception unused) {
                    // No app can open the link.
                }
                return Unit.INSTANCE;
            }
            case 4:
                return SalesUi.createColumn(licenseActivity);
            default: {
                int defaultIndex = LicenseActivity.DEFAULT_INDEX;
                String status = LicenseClient.checkLicense(licenseActivity);
                licenseActivity.runOnUiThread(new UiTaskRunner(licenseActivity, this.silent, status, 0));
                return Unit.INSTANCE;
            }
        }
    }
}
