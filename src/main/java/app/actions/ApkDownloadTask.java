package app.actions;

import android.app.Activity;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.security.MessageDigest;

import app.misc.Strings;
import app.actions.v0_2;

public final class ApkDownloadTask implements q5.a_2 {
    public final Activity activity;
    public final UpdateInfo updateInfo;
    public final ProgressBar progressBar;
    public final TextView statusView;
    public final e.h_2 dialog;

    public ApkDownloadTask(Activity activity, UpdateInfo updateInfo, ProgressBar progressBar,
                    TextView statusView, e.h_2 dialog) {
        this.activity = activity;
        this.updateInfo = updateInfo;
        this.progressBar = progressBar;
        this.statusView = statusView;
        this.dialog = dialog;
    }

    @Override
    public final Object b() {
        r5.k_2 resultHolder = new r5.k_2(0);
        r5.k_2 errorHolder = new r5.k_2(0);

        try {
            File cacheDir = activity.getCacheDir();
            File updateDir = new File(cacheDir, "guncelleme");
            updateDir.mkdirs();
            File[] oldFiles = updateDir.listFiles();
            if (oldFiles != null) {
                for (File oldFile : oldFiles) {
                    oldFile.delete();
                }
            }

            String version = updateInfo.name;
            String expectedHash = updateInfo.sha256;
            String fileName = "BarkodluSatis_" + version + ".apk";
            File destFile = new File(updateDir, fileName);

            g6.q_2 client = AppVersion.client;
            v0_2 builder = new v0_2();
            builder.g(updateInfo.url);
            o.u0_2 request = builder.a();

            g6.v_2 response = new k6.h_2(client, request).c();
            try {
                int code = response.N;

                if (!response.d()) {
                    throw new RuntimeException(Strings.localized(
                            "Sunucu yanıtı: " + code, "Server response: " + code));
                }

                g6.x_2 responseBody = response.Q;
                r5.g_2.b(responseBody);
                long total = responseBody.a();
                MessageDigest digest = MessageDigest.getInstance("SHA-256");
                InputStream inputStream = responseBody.m().E();
                try {
                    FileOutputStream out = new FileOutputStream(destFile);
                    try {
                        byte[] buffer = new byte[65536];
                        r5.j_2 downloaded = new r5.j_2();
                        while (true) {
                            int read = inputStream.read(buffer);
                            if (read < 0) {
                                break;
                            }
                            out.write(buffer, 0, read);
                            digest.update(buffer, 0, read);
                            downloaded.K += (long) read;
                            if (total > 0) {
                                activity.runOnUiThread(
                                        new DownloadProgressUpdater(progressBar, downloaded, total, statusView));
                            }
                        }
                    } catch (Throwable innerEx) {
                        y3.yc.a(out, innerEx);
                        throw innerEx;
                    }
                    out.close();
                } catch (Throwable ex) {
                    y3.yc.a(inputStream, ex);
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
                    String formatted = String.format("%02x", b);
                    hashBuilder.append(formatted);
                }
                hashBuilder.append("");
                String hashStr = hashBuilder.toString();

                if (expectedHash.length() > 0 && !r5.g_2.a(hashStr, expectedHash)) {
                    destFile.delete();
                    throw new RuntimeException(Strings.localized(
                            "Dosya doğrulanamadı (SHA-256 uyuşmuyor)", "File could not be verified (SHA-256 mismatch)"));
                }
            } catch (Throwable ex) {
                y3.yc.a(response, ex);
                throw ex;
            }

            response.close();
            resultHolder.L = destFile;
        } catch (Exception ex) {
            String message = ex.getMessage();
            errorHolder.L = message == null
                    ? Strings.localized("İndirme hatası", "Download error") : message;
        }
        activity.runOnUiThread(new ResultReporter(dialog, resultHolder, activity, errorHolder, 1));
        return d5.h_2.a;
    }
}
