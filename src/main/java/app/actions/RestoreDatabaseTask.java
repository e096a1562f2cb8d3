/*
 * Does the file work behind two settings actions on a content URI picked by the user. The restore
 * path copies the content to geri_yukle.db in the cache directory and closes both streams. Only
 * then does it hand that copy to SettingsActivity.restoreFromFile, and any exception along the way
 * shows a dialog with the exception message. The import path feeds the stream to the database
 * helper's CSV import and posts the resulting count to the UI thread through ImportResultRunnable.
 */
package app.actions;

import android.app.Dialog;
import android.net.Uri;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;

import com.bradetor.barkodlusatis.SettingsActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import app.misc.Strings;

public final class RestoreDatabaseTask implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final SettingsActivity activity;
    public final Uri uri;

    public RestoreDatabaseTask(SettingsActivity settingsActivity, Uri uri, int kind) {
        this.kind = kind;
        this.activity = settingsActivity;
        this.uri = uri;
    }

    // kind 0 restores the database from the picked file, any other kind imports products from it
    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                try {
                    // The same cache file name is used each time, and opening the output stream
                    // overwrites any earlier copy.
                    File file = new File(this.activity.getCacheDir(), "geri_yukle.db");
                    InputStream openInputStream = this.activity.getContentResolver().openInputStream(this.uri);
                    // openInputStream can return null; checkNotNull turns that into an exception
                    // caught below and shown in the dialog.
                    kotlin.jvm.internal.Intrinsics.checkNotNull(openInputStream);
                    try {
                        FileOutputStream fileOutputStream = new FileOutputStream(file);
                        try {
                            // Copies in 8192-byte chunks until the input stream ends.
                            ByteStreamsKt.copyTo(openInputStream, fileOutputStream, 8192);
                        } catch (Throwable th) {
                            // closeFinally closes the output and rethrows the original error,
                            // attaching any close failure as suppressed.
                            CloseableKt.closeFinally(fileOutputStream, th);
                            throw th;
                        }
                        fileOutputStream.close();
                    } catch (Throwable th) {
                        CloseableKt.closeFinally(openInputStream, th);
                        throw th;
                    }
                    openInputStream.close();
                    // Called only after both streams are closed, so the copied file is complete
                    // when restoreFromFile reads it.
                    this.activity.restoreFromFile(file);
                } catch (Exception exception) {
                    String title = Strings.localized("Geri yüklenemedi", "Restore failed");
                    String message = exception.getMessage();
                    // A null exception message shows as an empty dialog body under the title.
                    String text = message == null ? "" : message;
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this.activity);
                    AlertController.AlertParams alertParams = alertDialogBuilder.P;
                    alertParams.mTitle = title;
                    alertParams.mMessage = text;
                    alertDialogBuilder.setPositiveButton(Strings.localized("Tamam", "OK"), null);
                    Dialog dialog = alertDialogBuilder.create();
                    dialog.setOnKeyListener(DialogKeyListener.INSTANCE);
                    dialog.show();
                }
                return kotlin.Unit.INSTANCE;
            }
            default: {
                int count;
                try {
                    InputStream openInputStream = this.activity.getContentResolver().openInputStream(this.uri);
                    kotlin.jvm.internal.Intrinsics.checkNotNull(openInputStream);
                    try {
                        ProductDatabase databaseHelper = this.activity.getDatabaseHelper();
                        // The database helper reads the whole stream and returns how many products
                        // it imported.
                        count = databaseHelper.importProductsCsv(openInputStream);
                    } catch (Throwable th) {
                        CloseableKt.closeFinally(openInputStream, th);
                        throw th;
                    }
                    openInputStream.close();
                } catch (Exception exception) {
                    // -1 reports a failed import
                    count = -1;
                }
                // The result reaches the UI thread whether the import worked or failed; on failure
                // ImportResultRunnable receives -1.
                this.activity.runOnUiThread(new ImportResultRunnable(count, this.activity));
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
