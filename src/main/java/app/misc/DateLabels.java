package app.misc;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import r5.Intrinsics;

/** Gün aralıkları + okunabilir gün etiketleri (Türkçe veya İngilizce). */
public abstract class DateLabels {

    public final static String formatDayLabel(int daysFromToday) {
        long start = ((Number) getDayRange(daysFromToday).K).longValue();
        Locale locale;
        if (DebugFlags.useEnglish) {
            locale = Locale.ENGLISH;
            Intrinsics.d(locale, "ENGLISH");
        } else {
            locale = new Locale("tr");
        }
        String format = new SimpleDateFormat("d MMMM yyyy, EEEE", locale).format(new Date(start));
        String str;
        // Only -1 and 0 get a prefix; every other offset, including 1, shows just the date.
        if (daysFromToday == -1) {
            str = Strings.localized("Dün", "Yesterday") + " · " + format;
        } else if (daysFromToday != 0) {
            Intrinsics.b(format);
            str = format;
        } else {
            str = Strings.localized("Bugün", "Today") + " · " + format;
        }
        return str;
    }

    public final static d5.b_2 getDayRange(int daysFromToday) {
        Calendar instance = Calendar.getInstance();
        // Calendar fields 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND, so the start
        // is local midnight.
        instance.set(11, 0);
        instance.set(12, 0);
        instance.set(13, 0);
        instance.set(14, 0);
        // Field 6 is DAY_OF_YEAR, and add rolls across year ends. The range runs from this
        // midnight up to, but not including, the next.
        instance.add(6, daysFromToday);
        Long startMs = Long.valueOf(instance.getTimeInMillis());
        instance.add(6, 1);
        return new d5.b_2(startMs, Long.valueOf(instance.getTimeInMillis()));
    }
}
