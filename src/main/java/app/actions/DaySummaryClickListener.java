/*
 * Shares a plain-text day summary when its dialog button is pressed. buildDailySummary reads the
 * activity's repository between startTime and endTime, and shareText sends the result under a
 * localized "Day summary" title.
 */
package app.actions;

import android.content.DialogInterface;

import app.misc.DateLabels;
import app.misc.ReportFormatter;
import app.misc.Strings;
import com.bradetor.barkodlusatis.CashActivity;

public final class DaySummaryClickListener implements DialogInterface.OnClickListener {
    public final CashActivity activity;

    public final long startTime;

    public final long endTime;

    public DaySummaryClickListener(CashActivity cashActivity, long startTime, long endTime) {
        this.activity = cashActivity;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        ReportFormatter.shareText(
            this.activity,
            Strings.localized("Gün özeti", "Day summary"),
            ReportFormatter.buildDailySummary(
                this.activity,
                this.activity.getRepository(),
                this.startTime,
                this.endTime,
                DateLabels.formatDayLabel(0)
            )
        );
    }
}
