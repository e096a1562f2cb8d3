/*
 * Downloads an update APK into a cache subfolder and computes its SHA-256 while writing it.
 * Progress is posted to the UI thread along the way. On the worker side, the result file or an
 * error message is stored in Kotlin Ref holders. Those holders go to a single MultiActionRunnable
 * on the UI thread once the download ends. The HTTP client is the shared UpdateChecker.client.
 */
package app.actions;

import android.app.Activity;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.security.MessageDigest;

import app.misc.Strings;
import okhttp3.Request;
import kotlin.io.CloseableKt;

public final class ApkDownloadTask implements kotlin.jvm.functions.Function0 {
    public final Activity activity;
    public final UpdateInfo updateInfo;
    public final ProgressBar progressBar;
    public final TextView statusView;
    public final AlertDialog dialog;

    public ApkDownloadTask(Activity activity, UpdateInfo updateInfo, ProgressBar progressBar,
                    TextView statusView, AlertDialog dialog) {
        this.activity = activity;
        this.updateInfo = updateInfo;
        this.progressBar = progressBar;
        this.statusView = statusView;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke() {
        // resultHolder is set to the APK only once every step has succeeded, and errorHolder is
        // set when any Exception is caught. Both holders are passed to the UI runnable at the end.
        kotlin.jvm.internal.Ref.ObjectRef resultHolder = new kotlin.jvm.internal.Ref.ObjectRef();
        kotlin.jvm.internal.Ref.ObjectRef errorHolder = new kotlin.jvm.internal.Ref.ObjectRef();

        try {
            File cacheDir = activity.getCacheDir();
            File updateDir = new File(cacheDir, "guncelleme");
            // The folder is emptied first so only the new download remains in it. listFiles
            // returns null when the path is not a readable directory, and any failed delete is
            // ignored.
            updateDir.mkdirs();
            File[] oldFiles = updateDir.listFiles();
            if (oldFiles != null) {
                for (File oldFile : oldFiles) {
                    oldFile.delete();
                }
            }

            String version = updateInfo.name;
            String expectedHash = updateInfo.sha256;
            // The name is built from the version, so a version of "2.1" yields
            // "BarkodluSatis_2.1.apk".
            String fileName = "BarkodluSatis_" + version + ".apk";
            File destFile = new File(updateDir, fileName);

            okhttp3.OkHttpClient client = UpdateChecker.client;
            Request.Builder builder = new Request.Builder();
            builder.url(updateInfo.url);
            Request request = builder.build();

            // execute() is a blocking OkHttp call, so invoke must run off the UI thread.
            okhttp3.Response response = client.newCall(request).execute();
            try {
                int code = response.code();

                // Any non-2xx status aborts the download with the status code in the message; a
                // 404, for example, gives "Server response: 404".
                if (!response.isSuccessful()) {
                    throw new RuntimeException(Strings.localized(
                            "Sunucu yanıtı: " + code, "Server response: " + code));
                }

                okhttp3.ResponseBody responseBody = response.body();
                // A null body throws here, and the outer catch turns that into an error message.
                kotlin.jvm.internal.Intrinsics.checkNotNull(responseBody);
                // contentLength is -1 when the server sends no length, and in that case no
                // progress updates are posted.
                long total = responseBody.contentLength();
                MessageDigest digest = MessageDigest.getInstance("SHA-256");
                InputStream inputStream = responseBody.byteStream();
                try {
                    FileOutputStream out = new FileOutputStream(destFile);
                    try {
                        // Each 64 KiB chunk is both written and fed to the digest, so the file
                        // never has to be read back to be hashed.
                        byte[] buffer = new byte[65536];
                        kotlin.jvm.internal.Ref.LongRef downloaded = new kotlin.jvm.internal.Ref.LongRef();
                        while (true) {
                            int read = inputStream.read(buffer);
                            if (read < 0) {
                                break;
                            }
                            out.write(buffer, 0, read);
                            digest.update(buffer, 0, read);
                            // The same LongRef is shared by every posted updater, which reads it
                            // when it runs on the UI thread. It can therefore show a count newer
                            // than the one at posting time.
                            downloaded.element += read;
                            if (total > 0) {
                                // One progress runnable is posted per chunk that is read.
                                activity.runOnUiThread(
                                        new DownloadProgressUpdater(progressBar, downloaded, total, statusView));
                            }
                        }
                    } catch (Throwable innerEx) {
                        // closeFinally closes the file while keeping innerEx as the primary
                        // exception. The rethrow then passes through the input-stream and response
                        // catches, each of which closes its own resource.
                        CloseableKt.closeFinally(out, innerEx);
                        throw innerEx;
                    }
                    // The streams are closed explicitly on the success path because there is no
                    // try-with-resources here.
                    out.close();
                } catch (Throwable ex) {
                    CloseableKt.closeFinally(inputStream, ex);
                    throw ex;
                }

                inputStream.close();
                byte[] hashBytes = digest.digest();

                // Lowercase hex form of the SHA-256 digest
                StringBuilder hashBuilder = new StringBuilder();
                hashBuilder.append("");
                int byteIdx = 0;
                for (byte b : hashBytes) {
                    byteIdx++;
                    if (byteIdx > 1) {
                        hashBuilder.append("");
                    }
                    // Each byte becomes two lowercase hex digits, e.g. 10 gives "0a" and -1 gives
                    // "ff", so 32 digest bytes yield 64 characters.
                    String formatted = String.format("%02x", b);
                    hashBuilder.append(formatted);
                }
                hashBuilder.append("");
                String hashStr = hashBuilder.toString();

                // An empty expected hash skips verification. Otherwise the match must be exact and
                // case-sensitive, so the expected value must be lowercase hex. On a mismatch the
                // file is deleted, so no unverified APK is left behind.
                if (expectedHash.length() > 0 && !kotlin.jvm.internal.Intrinsics.areEqual(hashStr, expectedHash)) {
                    destFile.delete();
                    throw new RuntimeException(Strings.localized(
                            "Dosya doğrulanamadı (SHA-256 uyuşmuyor)", "File could not be verified (SHA-256 mismatch)"));
                }
            } catch (Throwable ex) {
                CloseableKt.closeFinally(response, ex);
                throw ex;
            }

            // The result is recorded only after the response has been closed without error.
            response.close();
            resultHolder.element = destFile;
        } catch (Exception ex) {
            // An exception with no message falls back to a generic localized download error.
            String message = ex.getMessage();
            errorHolder.element = message == null
                    ? Strings.localized("İndirme hatası", "Download error") : message;
        }
        // This runs whether the download succeeded or failed. The UI side tells the outcome apart
        // by which holder is set.
        activity.runOnUiThread(new MultiActionRunnable(dialog, resultHolder, activity, errorHolder, 1));
        return kotlin.Unit.INSTANCE;
    }
}
