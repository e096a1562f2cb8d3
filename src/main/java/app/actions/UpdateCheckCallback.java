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

    public UpdateCheckCallback(Activity activity, boolean showMessages) {
        this.showMessages = showMessages;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        boolean required;
        long installedCode;
        UpdateInfo info = (UpdateInfo) obj;
        String error = (String) obj2;
        Activity activity = this.activity;
        if (info == null) {
            // Only a silent check clears UpdateChecker.checking, and only when no info came back.
            if (!showMessages) {
                UpdateChecker.checking = false;
            }
            if (showMessages) {
                Toast.makeText(activity, error == null ? Strings.localized("Kontrol edilemedi", "Could not check") : error, Toast.LENGTH_LONG).show();
            }
        } else {
            try {
                // getLongVersionCode needs API 28. Any failure gives 0, so any positive info.code
                // counts as newer.
                installedCode = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).getLongVersionCode();
            } catch (Exception unused) {
                installedCode = 0;
            }
            // An equal or lower code offers nothing, and the toast appears only when messages are
            // on.
            if (info.code <= installedCode) {
                if (showMessages) {
                    Toast.makeText(activity, Strings.localized("Güncel sürümü kullanıyorsunuz (" + UpdateChecker.getVersionName(activity) + ")", "You're on the latest version (" + UpdateChecker.getVersionName(activity) + ")"), Toast.LENGTH_LONG).show();
                }
            } else {
                // An installed code below minCode makes the update required.
                if (installedCode < info.minCode) {
                    required = true;
                } else {
                    required = false;
                }
                String requiredNote = required ? Strings.localized("\n\nBu güncelleme zorunludur.", "\n\nThis update is required.") : "";
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
                alertDialogBuilder.setTitle(Strings.localized("Yeni sürüm: ".concat(info.name), "New version: ".concat(info.name)));
                String notesText = !kotlin.text.StringsKt.isBlank(info.notes) ? info.notes.concat("\n\n") : "";
                String currentVersion = Strings.localized("Mevcut sürüm: ".concat(UpdateChecker.getVersionName(activity)), "Current version: ".concat(UpdateChecker.getVersionName(activity)));
                alertDialogBuilder.setMessage(notesText + currentVersion + requiredNote);
                alertDialogBuilder.setPositiveButton(Strings.localized("Güncelle", "Update"), new SaleDialogClickListener(activity, info, 1));
                // A required update gets no cancel button and cannot be dismissed with back or an
                // outside tap.
                if (required) {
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
