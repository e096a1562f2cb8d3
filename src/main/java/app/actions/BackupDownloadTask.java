package app.actions;

import android.widget.Toast;

import com.bradetor.barkodlusatis.SettingsActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import app.drive.DriveFolderService;
import app.misc.Strings;
import app.misc.xc;

/**
 * Mode 0 runs on the calling thread: it shows a toast and starts a mode 1 copy on a new thread.
 * Mode 1 does the network download.
 */
public final class BackupDownloadTask implements q5.a_2 {
   public final int mode;
   public final SettingsActivity activity;
   public final DriveFolderService driveClient;
   public final ProductRow fileId;

   public BackupDownloadTask(SettingsActivity activity, DriveFolderService driveClient, ProductRow fileId, int mode) {
      this.mode = mode;
      this.activity = activity;
      this.driveClient = driveClient;
      this.fileId = fileId;
   }

   @Override
   public final Object b() {
      d5.h_2 unit = d5.h_2.a;
      SettingsActivity activity = this.activity;
      switch(this.mode) {
         case 0:
            Toast.makeText(activity, Strings.pick("Yedek indiriliyor\u2026", "Downloading the backup\u2026"), 0).show();
            BackupDownloadTask task = new BackupDownloadTask(activity, this.driveClient, this.fileId, 1);
            new h5.a_2(task).start();
            return unit;
         default:
            // Fixed cache file name, so each download overwrites the previous one.
            File file = new File(activity.getCacheDir(), "drive_geri.db");
            // The row's title is used as the Drive file id.
            String id = this.fileId.title;
            DriveFolderService client = this.driveClient;
            boolean downloaded;

            try {
               g6.q_2 httpClient = (g6.q_2)client.client;
               RequestBuilder request = new RequestBuilder();
               // alt=media asks Drive for the file content rather than its metadata.
               request.setUrl((String)client.baseUrl + "/drive/v3/files/" + id + "?alt=media");
               client.authorize(request);
               o.u0_2 builtRequest = request.build();
               try (g6.v_2 response = new k6.h_2(httpClient, builtRequest).c()) {
                  // A non-success response reports failure without writing the file.
                  if (!response.d()) {
                     downloaded = false;
                  } else {
                     g6.x_2 responseBody = response.Q;
                     try (InputStream input = responseBody.m().E();
                          FileOutputStream output = new FileOutputStream(file)) {
                        xc.a(input, output);
                     }
                     downloaded = true;
                  }
               }
            } catch (Exception e) {
               // Any exception reports failure, including one mid-copy, so a partly written file
               // may remain.
               downloaded = false;
            }

            // The result is handed back to the UI thread for display.
            activity.runOnUiThread(new UiTaskRunner(activity, downloaded, file, 1));
            return unit;
      }
   }
}
