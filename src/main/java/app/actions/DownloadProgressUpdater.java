/*
 * Runnable posted from the download loop to update a progress bar and its label on the UI thread.
 * It reads the shared byte counter at the moment it runs.
 */
package app.actions;

import android.widget.ProgressBar;
import android.widget.TextView;

import app.misc.Strings;

public final class DownloadProgressUpdater implements Runnable {
    public final ProgressBar bar;
    public final kotlin.jvm.internal.Ref.LongRef downloaded;
    public final long total;
    public final TextView label;

    public DownloadProgressUpdater(ProgressBar progressBar, kotlin.jvm.internal.Ref.LongRef downloaded, long total, TextView textView) {
        this.bar = progressBar;
        this.downloaded = downloaded;
        this.total = total;
        this.label = textView;
    }

    @Override
    public final void run() {
        // Multiplying before dividing keeps precision; 32768 bytes of 65536 gives 50. total must
        // be nonzero, and the download task only posts this runnable when total is above zero.
        int percent = (int) ((this.downloaded.element * 100) / total);
        bar.setProgress(percent);
        // The label uses the bar's stored progress rather than the computed percent, so it shows
        // the value as the bar accepted it. The Turkish text puts the number after the % sign,
        // while the English text puts it before.
        this.label.setText(Strings.localized(percentText(this.bar.getProgress(),
                "İndiriliyor... %"), "Downloading... " + this.bar.getProgress() + "%"));
    }

    /** "İndiriliyor... %45": the label text followed by the percent. */
    private static String percentText(int percent, String label) {
        return label + percent;
    }
}
