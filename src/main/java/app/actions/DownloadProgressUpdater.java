package app.actions;

import android.widget.ProgressBar;
import android.widget.TextView;

import app.misc.Strings;

public final class DownloadProgressUpdater implements Runnable {
    public final ProgressBar bar;
    public final r5.j_2 counter;
    public final long total;
    public final TextView label;

    public DownloadProgressUpdater(ProgressBar progressBar, r5.j_2 counter, long total, TextView textView) {
        this.bar = progressBar;
        this.counter = counter;
        this.total = total;
        this.label = textView;
    }

    @Override
    public final void run() {
        int i = (int) ((this.counter.K * 100) / total);
        bar.setProgress(i);
        this.label.setText(Strings.localized(androidx.activity.e_2.j(this.bar.getProgress(),
                "İndiriliyor... %"), "Downloading... " + this.bar.getProgress() + "%"));
    }
}
