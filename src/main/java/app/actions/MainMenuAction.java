/*
 * Runs one main-menu action on a MainActivity, chosen by kind, as a Kotlin Function0 that returns
 * Unit. Kind 0 runs a license check and then posts a DispatchRunnable to the UI thread. Kind 2
 * opens selling only when the license state is LICENSED or TRIAL; in every other state it shows a
 * confirm dialog whose button runs a new MainMenuAction of kind 1, which opens the license screen.
 * The other kinds each start one screen, and the default covers any unlisted value.
 */
package app.actions;

import android.content.Intent;

import app.holder.DispatchRunnable;
import app.misc.Strings;
import com.bradetor.barkodlusatis.CashActivity;
import com.bradetor.barkodlusatis.HelpActivity;
import com.bradetor.barkodlusatis.LicenseActivity;
import com.bradetor.barkodlusatis.MainActivity;
import com.bradetor.barkodlusatis.ProductsActivity;
import com.bradetor.barkodlusatis.ReportsActivity;
import com.bradetor.barkodlusatis.SalesActivity;
import com.bradetor.barkodlusatis.SettingsActivity;

public final class MainMenuAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final MainActivity activity;

    public MainMenuAction(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke() {
        MainActivity mainActivity = this.activity;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                // checkLicense blocks on a network call, which Android does not allow on the main
                // thread, so kind 0 has to run elsewhere; its returned error code is ignored here.
                LicenseClient.checkLicense(mainActivity);
                mainActivity.runOnUiThread(
                        new DispatchRunnable(9, mainActivity));
                break;
            case 1:
                mainActivity.startActivity(
                        new Intent(mainActivity, LicenseActivity.class));
                break;
            case 2:
                DialogUtil dialogHelper =
                        DialogUtil.backup;
                MainActivity mainActivity2 = this.activity;
                // The message in the dialog comes from the same helper, so it reflects the state
                // that blocked selling.
                LicenseStatus licenseStatus = dialogHelper.licenseState(mainActivity2);
                if (licenseStatus == LicenseStatus.LICENSED
                        || licenseStatus == LicenseStatus.TRIAL) {
                    mainActivity2.startActivity(
                            new Intent(mainActivity2, SalesActivity.class));
                } else {
                    DialogUtil.showConfirmDialogDefaults(
                            mainActivity2,
                            Strings.localized(
                                    "Satış kapalı",
                                    "Selling is off"),
                            dialogHelper.licenseMessage(mainActivity2),
                            Strings.localized(
                                    "Lisans",
                                    "License"),
                            new MainMenuAction(mainActivity2, 1),
                            48);
                }
                break;
            case 3:
                mainActivity.startActivity(
                        new Intent(mainActivity, CashActivity.class));
                break;
            case 4:
                mainActivity.startActivity(
                        new Intent(mainActivity, ProductsActivity.class));
                break;
            case 5:
                mainActivity.startActivity(
                        new Intent(mainActivity, ReportsActivity.class));
                break;
            case 6:
                mainActivity.startActivity(
                        new Intent(mainActivity, SettingsActivity.class));
                break;
            // Kind 7 and any other unlisted value open the help screen.
            default:
                mainActivity.startActivity(
                        new Intent(mainActivity, HelpActivity.class));
                break;
        }
        // Returns Unit for every kind.
        return unit;
    }
}
