/*
 * Downloads a chosen Drive backup into the app cache in two steps. Mode 0 runs on the caller's
 * thread, shows a short toast and starts a copy of itself in mode 1 on a new thread. Mode 1
 * fetches the file's bytes over HTTP and writes them to a fixed cache file. It then posts a
 * UiTaskRunner to the UI thread with that file and a success flag, so the outcome is handled there
 * and not on the worker.
 */
package app.actions;

import android.widget.Toast;

import com.bradetor.barkodlusatis.SettingsActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import app.drive.DriveFolderService;
import app.misc.Strings;
import kotlin.io.ByteStreamsKt;

public final class BackupDownloadTask implements kotlin.jvm.functions.Function0 {
   public final int mode;
   public final SettingsActivity activity;
   public final DriveFolderService driveClient;
   public final DriveFile backup;

   public BackupDownloadTask(SettingsActivity activity, DriveFolderService driveClient, DriveFile backup, int mode) {
      this.mode = mode;
      this.activity = activity;
      this.driveClient = driveClient;
      this.backup = backup;
   }

   @Override
   public final Object invoke() {
      kotlin.Unit unit = kotlin.Unit.INSTANCE;
      SettingsActivity activity = this.activity;
      // Any mode other than 0 takes the download path, so only mode 0 starts the two-step chain.
      switch(this.mode) {
         case 0:
            Toast.makeText(activity, Strings.localized("Yedek indiriliyor\u2026", "Downloading the backup\u2026"), Toast.LENGTH_SHORT).show();
            BackupDownloadTask task = new BackupDownloadTask(activity, this.driveClient, this.backup, 1);
            new Thread(task::invoke).start();
            return unit;
         default:
            // FileOutputStream truncates this file, so each successful download replaces the
            // earlier copy. A non-success response never opens the stream and leaves the old file
            // as it was.
            File file = new File(activity.getCacheDir(), "drive_geri.db");
            // The Drive file id of the chosen backup.
            String id = this.backup.id;
            DriveFolderService client = this.driveClient;
            boolean downloaded;

            try {
               okhttp3.OkHttpClient httpClient = client.client;
               okhttp3.Request.Builder request = new okhttp3.Request.Builder();
               // alt=media asks the Drive v3 API for the file's content rather than its metadata;
               // the id goes into the path unchanged.
               request.url(client.baseUrl + "/drive/v3/files/" + id + "?alt=media");
               client.authorize(request);
               okhttp3.Request builtRequest = request.build();
               try (okhttp3.Response response = httpClient.newCall(builtRequest).execute()) {
                  if (!response.isSuccessful()) {
                     downloaded = false;
                  } else {
                     okhttp3.ResponseBody responseBody = response.body();
                     try (InputStream input = responseBody.byteStream();
                          FileOutputStream output = new FileOutputStream(file)) {
                        ByteStreamsKt.copyTo(input, output, 8192);
                     }
                     downloaded = true;
                  }
               }
            } catch (Exception e) {
               downloaded = false;
            }

            // Mode 1 of UiTaskRunner receives the flag and the file, and it runs on the UI thread
            // because this code is on the worker thread.
            activity.runOnUiThread(new UiTaskRunner(activity, downloaded, file, 1));
            return unit;
      }
   }
}
