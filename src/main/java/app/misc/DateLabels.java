package app.misc;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

/** Gün aralıkları + okunabilir gün etiketleri (Türkçe veya İngilizce). */
public abstract class DateLabels {

    public final static String formatDayLabel(int daysFromToday) {
        long start = ((Number) getDayRange(daysFromToday).getFirst()).longValue();
        Locale locale;
        if (Strings.isEnglish) {
            locale = Locale.ENGLISH;
            Intrinsics.checkNotNullExpressionValue(locale, "ENGLISH");
        } else {
            locale = new Locale("tr");
        }
        String date = new SimpleDateFormat("d MMMM yyyy, EEEE", locale).format(new Date(start));
        String label;
        // Only -1 and 0 get a prefix; every other offset, including 1, shows just the date.
        if (daysFromToday == -1) {
            label = Strings.localized("Dün", "Yesterday") + " · " + date;
        } else if (daysFromToday != 0) {
            Intrinsics.checkNotNull(date);
            label = date;
        } else {
            label = Strings.localized("Bugün", "Today") + " · " + date;
        }
        return label;
    }

    public final static kotlin.Pair<Long, Long> getDayRange(int daysFromToday) {
        Calendar instance = Calendar.getInstance();
        // Clearing the time fields makes the start local midnight.
        instance.set(Calendar.HOUR_OF_DAY, 0);
        instance.set(Calendar.MINUTE, 0);
        instance.set(Calendar.SECOND, 0);
        instance.set(Calendar.MILLISECOND, 0);
        // Adding to DAY_OF_YEAR rolls across year ends. The range runs from this midnight up to,
        // but not including, the next.
        instance.add(Calendar.DAY_OF_YEAR, daysFromToday);
        Long startMs = Long.valueOf(instance.getTimeInMillis());
        instance.add(Calendar.DAY_OF_YEAR, 1);
        return new kotlin.Pair<>(startMs, Long.valueOf(instance.getTimeInMillis()));
    }
}
