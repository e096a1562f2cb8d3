/*
 * Dialog click handler with two behaviours, chosen by mode. Mode 0 asks for confirmation before
 * voiding a sale on the reports screen and hands DialogUtil a BackgroundTask in mode 3 for that
 * sale. Any other mode treats the payload as UpdateInfo and starts an app update. Without the
 * install-packages permission it explains how to grant it. Otherwise it shows a progress dialog
 * that cannot be cancelled and starts ApkDownloadTask on a new thread with the bar, label and
 * dialog.
 */
package app.actions;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;

import com.bradetor.barkodlusatis.ReportsActivity;

import app.misc.Strings;

public final class SaleDialogClickListener implements DialogInterface.OnClickListener {
   public final int mode;
   public final Activity activity;
   public final Object payload;

   public SaleDialogClickListener(Activity activity, Object payload, int mode) {
      this.mode = mode;
      this.activity = activity;
      this.payload = payload;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      int mode = this.mode;
      Object payload = this.payload;
      switch (mode) {
         case 0: {
            // Mode 0 needs a ReportsActivity and a SaleRow payload; anything else throws
            // ClassCastException.
            ReportsActivity reportsActivity = (ReportsActivity)this.activity;
            SaleRow sale = (SaleRow)payload;
            DialogUtil.showConfirmDialogDefaults(
               reportsActivity,
               Strings.localized("Sat\u0131\u015f iptal edilsin mi?", "Void this sale?"),
               Strings.localized(
                  "Stok geri eklenir, veresiye ise bor\u00e7 silinir. Bu i\u015flem geri al\u0131namaz.",
                  "Stock is restored and any credit debt is removed. This cannot be undone."
               ),
               Strings.localized("\u0130ptal et", "Void"),
               new BackgroundTask(reportsActivity, sale, 3),
               32
            );
            return;
         }
         default: {
            UpdateInfo update = (UpdateInfo)payload;
            Activity activity = this.activity;
            // canRequestPackageInstalls stays false until the user allows installs from this app.
            // In that case the download is not started, and the dialog offers to open settings
            // through DialogClickHandler mode 4, after which the user has to try again.
            if (!activity.getPackageManager().canRequestPackageInstalls()) {
               AlertDialog.Builder permissionBuilder = new AlertDialog.Builder(activity);
               AlertController.AlertParams permissionParams = permissionBuilder.P;
               permissionParams.mTitle = Strings.localized("\u0130zin gerekli", "Permission required");
               permissionParams.mMessage = Strings.localized(
                  "G\u00fcncellemeyi kurabilmek i\u00e7in bu uygulamaya \"Bu kaynaktan y\u00fcklemeye izin ver\" izni verin, sonra tekrar deneyin.",
                  "To install the update, give this app the \"Allow from this source\" permission, then try again."
               );
               permissionBuilder.setPositiveButton(Strings.localized("Ayarlara git", "Open settings"), new DialogClickHandler(4, activity));
               permissionBuilder.setNegativeButton(Strings.localized("Vazge\u00e7", "Cancel"), null);
               permissionBuilder.show();
            } else {
               // Sets 20 dp of padding around the content and 8 dp under the text, converted to
               // pixels for this activity.
               int padding = SalesUi.dp(activity, 20);
               ProgressBar progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
               progressBar.setMax(100);
               TextView statusView = new TextView(activity);
               statusView.setText(Strings.localized("\u0130ndiriliyor...", "Downloading..."));
               statusView.setPadding(0, 0, 0, SalesUi.dp(activity, 8));
               LinearLayout layout = new LinearLayout(activity);
               // Vertical, so the text sits above the bar.
               layout.setOrientation(LinearLayout.VERTICAL);
               layout.setPadding(padding, padding, padding, padding);
               layout.addView(statusView);
               // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving a full-width bar at its
               // natural height.
               layout.addView(progressBar, new ViewGroup.LayoutParams(-1, -2));
               AlertDialog.Builder progressBuilder = new AlertDialog.Builder(activity);
               AlertController.AlertParams progressParams = progressBuilder.P;
               progressParams.mTitle = Strings.localized("G\u00fcncelleme", "Update");
               progressParams.mView = layout;
               // Not cancelable, so the back key and outside taps do not close the dialog while
               // the download runs.
               progressParams.mCancelable = false;
               AlertDialog progressDialog = progressBuilder.create();
               progressDialog.show();
               ApkDownloadTask downloadTask = new ApkDownloadTask(activity, update, progressBar, statusView, progressDialog);
               // The download runs on its own thread, not the UI thread; the task receives the
               // bar, the status text and the dialog it was built with.
               new Thread(downloadTask::invoke).start();
            }
            return;
         }
      }
   }
}
