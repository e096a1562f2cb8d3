/*
 * Runs a task on the UI thread, with the integer kind choosing the body. The activity constructor
 * takes the kind: kind 0 finishes a license check on LicenseActivity, and kind 1 finishes a backup
 * download on SettingsActivity. Both do nothing further if the activity is finishing. The
 * TorchControl constructor fixes kind 2, and any kind other than 0 or 1 runs the torch body. That
 * body turns the torch on or off, publishes the new state and replaces any pending request's
 * completer.
 */
package app.actions;

import android.app.Dialog;
import android.widget.Toast;

import com.bradetor.barkodlusatis.LicenseActivity;
import com.bradetor.barkodlusatis.SettingsActivity;

import java.io.File;

import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.camera2.internal.TorchControl;
import androidx.camera.core.CameraControl;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import app.misc.Strings;

/** UI thread tasks; {@code kind} selects the body that runs. */
public final class UiTaskRunner implements Runnable {
    public final int kind;
    public final Object target;
    /**
     * Its meaning depends on the kind: silent for 0, downloaded for 1 and torch enabled for 2.
     */
    public final boolean flag;
    /**
     * Its meaning also depends on the kind: an error message or null for 0, the backup File for 1
     * and the completer, which may be null, for 2.
     */
    public final Object payload;

    public UiTaskRunner(AppCompatActivity activity, boolean flag, Object payload, int kind) {
        this.kind = kind;
        this.target = activity;
        this.flag = flag;
        this.payload = payload;
    }

    public UiTaskRunner(TorchControl torch, CallbackToFutureAdapter.Completer completer, boolean enabled) {
        this.kind = 2;
        this.target = torch;
        this.payload = completer;
        this.flag = enabled;
    }

    @Override public final void run() {
        switch (kind) {
            case 0: { LicenseActivity activity = (LicenseActivity) target;
                final boolean silent = flag;
                final String message = (String) payload;
                { activity.checkStarted = false;
                    if (activity.isFinishing()) { break; }
                    activity.renderLicenseState();
                    // A silent check still redraws the license state; it only skips the toast.
                    if (silent) { break; }
                    // A null message means success and shows the generic status text; otherwise
                    // the error is passed through localizeError.
                    Toast.makeText(activity, message != null ? LicenseActivity.localizeError(message) : Strings.localized("Durum güncellendi", "Status updated"), 1).show();
                    return; } }
            case 1: { SettingsActivity activity = (SettingsActivity) target;
                final boolean downloaded = flag;
                final File backup = (File) payload;
                { 
                    if (activity.isFinishing()) { break; }
                    // A finished download goes straight to restore; any failure shows the alert
                    // below instead.
                    if (downloaded) { activity.restoreFromFile(backup); return; }
                    String title = Strings.localized("İndirilemedi", "Download failed");
                    String message = Strings.localized("Yedek indirilemedi. İnternet bağlantısını kontrol edin.", "The backup couldn't be downloaded. Check your internet connection.");
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
                    builder.setTitle(title);
                    builder.setMessage(message);
                    builder.setPositiveButton(Strings.localized("Tamam", "OK"), null);
                    Dialog dialog = builder.create();
                    dialog.setOnKeyListener(DialogKeyListener.INSTANCE);
                    dialog.show();
                    return; } }
            default: { final TorchControl camera = (TorchControl) target;
                final CallbackToFutureAdapter.Completer completer = (CallbackToFutureAdapter.Completer) payload;
                final boolean enabled = flag;
                { androidx.lifecycle.a0_2 torchStateLiveData = camera.mTorchState;
                    // With no flash unit, the completer fails and the published torch state is
                    // left unchanged.
                    if (!camera.mHasFlashUnit) {
                        if (completer != null) {
                            completer.setException(new IllegalStateException("No flash unit"));
                        }
                        break;
                    }
                    // With an inactive camera, the state is published as off and the request is
                    // cancelled.
                    if (!camera.mIsActive) {
                        TorchControl.setLiveDataValue(torchStateLiveData, 0);
                        if (completer != null) {
                            completer.setException(new CameraControl.OperationCanceledException("Camera is not active."));
                        }
                        break;
                    }
                    // The requested state is stored before it is applied to the camera control.
                    camera.mTargetTorchEnabled = enabled;
                    camera.mCamera2CameraControlImpl.enableTorchInternal(enabled);
                    TorchControl.setLiveDataValue(torchStateLiveData, enabled ? 1 : 0);
                    // Any earlier pending request is cancelled, so only the newest completer stays
                    // stored in mEnableTorchCompleter.
                    CallbackToFutureAdapter.Completer completer2 = camera.mEnableTorchCompleter;
                    if (completer2 != null) {
                        completer2.setException(new CameraControl.OperationCanceledException("There is a new enableTorch being set"));
                    }
                    camera.mEnableTorchCompleter = completer; } }
        }
    }
}
