/*
 * Bundles three unrelated follow-up jobs behind one Runnable, chosen by kind. Kind 0 reports a CSV
 * import result on a SettingsActivity, kind 1 forwards an int state to a CameraStateHandler, and
 * any other kind walks a LinkedHashSet of CameraSession objects and may close their surfaces. The
 * target field is cast to the type the chosen kind expects, so kind and target must agree or run
 * throws ClassCastException. The two-argument constructor fixes kind 0.
 */
package app.actions;

import android.app.Dialog;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;

import com.bradetor.barkodlusatis.SettingsActivity;

import app.misc.Strings;

import cameraimpl.CameraStateHandler;
import cameraimpl.ClosableSurface;
import sessions.CameraSession;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;

public final class ImportResultRunnable implements Runnable {
    public final int kind;
    public final int value;
    public final Object target;

    public ImportResultRunnable(int count, SettingsActivity settingsActivity) {
        this.kind = 0;
        this.value = count;
        this.target = settingsActivity;
    }

    public ImportResultRunnable(Object target, int value, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                int count = this.value;
                SettingsActivity settingsActivity = (SettingsActivity) this.target;
                DialogKeyListener keyListener = DialogKeyListener.INSTANCE;
                // A negative count signals failure: an error dialog is shown and the method
                // returns before the settings view is rebuilt. Zero still counts as success, so
                // count 0 produces the "Imported" dialog reporting 0 products.
                if (count < 0) {
                    String title = Strings.localized("İçe aktarılamadı", "Import failed");
                    String message = Strings.localized("Dosya okunamadı. CSV biçimini kontrol edin.", "The file couldn't be read. Check the CSV format.");
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(settingsActivity);
                    AlertController.AlertParams alertParams = alertDialogBuilder.P;
                    alertParams.mTitle = title;
                    alertParams.mMessage = message;
                    alertDialogBuilder.setPositiveButton(Strings.localized("Tamam", "OK"), null);
                    Dialog dialog = alertDialogBuilder.create();
                    dialog.setOnKeyListener(keyListener);
                    dialog.show();
                    return;
                }
                String title = Strings.localized("İçe aktarıldı", "Imported");
                String message = Strings.localized(count + " ürün işlendi.", count + " products processed.");
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(settingsActivity);
                AlertController.AlertParams alertParams = alertDialogBuilder.P;
                alertParams.mTitle = title;
                alertParams.mMessage = message;
                alertDialogBuilder.setPositiveButton(Strings.localized("Tamam", "OK"), null);
                Dialog dialog = alertDialogBuilder.create();
                dialog.setOnKeyListener(keyListener);
                dialog.show();
                // Only the success path rebuilds the settings view, and only after the dialog is
                // on screen; the failure branch returns before reaching this.
                settingsActivity.rebuildSettingsView();
                return;
            case 1:
                ((CameraStateHandler) this.target).onState(this.value);
                return;
            default:
                // Sessions are visited in insertion order. The value check sits inside the loop,
                // so for any value other than 5 every session is visited and nothing happens.
                Iterator it = ((LinkedHashSet) this.target).iterator();
                while (it.hasNext()) {
                    CameraSession session = (CameraSession) it.next();
                    if (this.value == 5) {
                        Object lock = session.lock;
                        // The session lock is held across both the open check and the close loop.
                        // Another thread using the same lock therefore cannot change the open
                        // state or the surface list between the check and the closes.
                        synchronized (lock) {
                            if (session.isOpen() && session.surfaces != null) {
                                session.log("Close DeferrableSurfaces for CameraDevice error.");
                                ArrayList surfaces = session.surfaces;
                                int size = surfaces.size();
                                for (int index = 0; index < size; index++) {
                                    ((ClosableSurface) surfaces.get(index)).close();
                                }
                            }
                        }
                    }
                }
                return;
        }
    }
}
