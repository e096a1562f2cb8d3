package app.actions;

import android.app.Activity;
import android.widget.Toast;

import android.app.AlertDialog;

import app.misc.Strings;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Receives update info, or null with an optional error text. With showMessages off, only the
 * update dialog is ever shown.
 */
public final class UpdateCheckCallback implements Function2 {

    public final boolean showMessages;

    public final Activity activity;

    public UpdateCheckCallback(Activity activity, boolean z) {
        this.showMessages = z;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i;
        long j;
        UpdateInfo info = (UpdateInfo) obj;
        String str = (String) obj2;
        boolean z = this.showMessages;
        Activity activity = this.activity;
        if (info == null) {
            // Only a silent check clears UpdateChecker.checking, and only when no info came back.
            if (!z) {
                UpdateChecker.checking = false;
            }
            if (z) {
                Toast.makeText(activity, str == null ? Strings.localized("Kontrol edilemedi", "Could not check") : str, 1).show();
            }
        } else {
            try {
                // getLongVersionCode needs API 28. Any failure gives 0, so any positive info.code
                // counts as newer.
                j = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).getLongVersionCode();
            } catch (Exception unused) {
                j = 0;
            }
            // An equal or lower code offers nothing, and the toast appears only when messages are
            // on.
            if (info.code <= j) {
                if (z) {
                    Toast.makeText(activity, Strings.localized("Güncel sürümü kullanıyorsunuz (" + UpdateChecker.getVersionName(activity) + ")", "You're on the latest version (" + UpdateChecker.getVersionName(activity) + ")"), 1).show();
                }
            } else {
                // An installed code below minCode makes the update required.
                if (j < info.minCode) {
                    i = 1;
                } else {
                    i = 0;
                }
                String str2 = i != 0 ? Strings.localized("\n\nBu güncelleme zorunludur.", "\n\nThis update is required.") : "";
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
                alertDialogBuilder.setTitle(Strings.localized("Yeni sürüm: ".concat(info.name), "New version: ".concat(info.name)));
                String str3 = !kotlin.text.StringsKt.isBlank(info.notes) ? info.notes.concat("\n\n") : "";
                String strA = Strings.localized("Mevcut sürüm: ".concat(UpdateChecker.getVersionName(activity)), "Current version: ".concat(UpdateChecker.getVersionName(activity)));
                alertDialogBuilder.setMessage(str3 + strA + str2);
                alertDialogBuilder.setPositiveButton(Strings.localized("Güncelle", "Update"), new SaleDialogClickListener(activity, info, 1));
                // A required update gets no cancel button and cannot be dismissed with back or an
                // outside tap.
                if (i != 0) {
                    alertDialogBuilder.setCancelable(false);
                } else {
                    alertDialogBuilder.setNegativeButton(Strings.localized("Vazgeç", "Cancel"), null);
                }
                alertDialogBuilder.show();
            }
        }
        return Unit.INSTANCE;
    }
}
