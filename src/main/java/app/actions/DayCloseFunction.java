/*
 * Records a day-end cash count as a Function1 over a list of form values, where element 0 is the
 * counted amount and element 1 is a note. invoke parses the amount, then inside one transaction
 * replaces the closings rows whose ts falls in the period with a single new row. It then shows a
 * dialog with the difference from the expected total and a button that passes the same period to
 * DaySummaryClickListener. A returned string is an error message; null means the closing was
 * saved.
 */
package app.actions;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bradetor.barkodlusatis.CashActivity;

import app.misc.NumberParser;
import app.misc.Strings;

import java.util.List;

import android.app.AlertDialog;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class DayCloseFunction implements Function1 {

    public final CashActivity activity;
    public final long periodStart;
    public final long periodEnd;
    public final long expectedTotal;

    public DayCloseFunction(CashActivity activity, long periodStart, long periodEnd, long expectedTotal) {
        this.activity = activity;
        this.periodStart = periodStart;
        this.periodEnd = periodEnd;
        this.expectedTotal = expectedTotal;
    }

    @Override
    public final Object invoke(Object p0) {
        String message;
        List f = (List) p0;
        Intrinsics.checkNotNullParameter(f, "f");
        Long counted = NumberParser.parseAmount((String) f.get(0));
        // An amount that does not parse returns this message without touching the database or
        // opening the dialog.
        if (counted == null) {
            return Strings.localized("Sayılan tutarı girin", "Enter the counted amount");
        }
        SQLiteOpenHelper helper = this.activity.getDatabase();
        String note = (String) f.get(1);
        Intrinsics.checkNotNullParameter(note, "note");
        SQLiteDatabase db = helper.getWritableDatabase();
        // Delete and insert share one transaction. If insertOrThrow throws, endTransaction runs
        // without success being set, so the old closing stays.
        db.beginTransaction();
        try {
            // Aynı dönemin önceki kapanışı yenisiyle değiştirilir
            db.delete("closings", "ts >= ? AND ts < ?",
                    new String[]{String.valueOf(this.periodStart), String.valueOf(this.periodEnd)});
            ContentValues values = new ContentValues();
            // The new row is stamped with the current time, not with periodStart.
            values.put("ts", Long.valueOf(System.currentTimeMillis()));
            values.put("expected", Long.valueOf(this.expectedTotal));
            values.put("counted", counted);
            values.put("note", note);
            db.insertOrThrow("closings", null, values);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // Example: counting 1,050 against an expected 1,000 gives diff 50 and a "+" prefix.
        // Counting 950 gives -50 and an empty prefix, which leaves any minus sign to
        // NumberParser.format.
        long diff = counted.longValue() - this.expectedTotal;
        if (diff == 0L) {
            message = Strings.localized("Kasa tam tutuyor.", "The drawer matches exactly.");
        } else {
            String sign = diff > 0L ? "+" : "";
            message = Strings.localized("Fark: ", "Difference: ") + sign + NumberParser.format(diff);
        }
        AlertDialog.Builder dlg = new AlertDialog.Builder(this.activity);
        dlg.setTitle(Strings.localized("Gün sonu kaydedildi", "Day closed"));
        dlg.setMessage(message);
        dlg.setPositiveButton(Strings.localized("Özeti paylaş", "Share summary"), new DaySummaryClickListener(this.activity, this.periodStart, this.periodEnd));
        dlg.setNegativeButton(Strings.localized("Kapat", "Close"), null);
        dlg.show();
        return null;
    }
}
