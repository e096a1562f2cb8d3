package app.actions;

import com.bradetor.barkodlusatis.LicenseActivity;

/**
 * Checks the license on the calling thread, then hands the status and the interactive flag to
 * LicenseResultAction on the UI thread.
 */
public final class LicenseAction implements q5.a_2 {
    public final LicenseActivity activity;
    public final boolean interactive;

    public LicenseAction(LicenseActivity licenseActivity, boolean interactive) {
        this.activity = licenseActivity;
        this.interactive = interactive;
    }

    @Override
    public final Object b() {
        int defaultIndex = LicenseActivity.DEFAULT_INDEX;
        LicenseActivity licenseActivity = this.activity;
        String status = LicenseClient.checkLicense(licenseActivity);
        licenseActivity.runOnUiThread(new LicenseResultAction(licenseActivity, this.interactive, status, 0));
        return d5.h_2.a;
    }
}
