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
        String format = new SimpleDateFormat("d MMMM yyyy, EEEE", locale).format(new Date(start));
        String str;
        // Only -1 and 0 get a prefix; every other offset, including 1, shows just the date.
        if (daysFromToday == -1) {
            str = Strings.localized("Dün", "Yesterday") + " · " + format;
        } else if (daysFromToday != 0) {
            Intrinsics.checkNotNull(format);
            str = format;
        } else {
            str = Strings.localized("Bugün", "Today") + " · " + format;
        }
        return str;
    }

    public final static kotlin.Pair<Long, Long> getDayRange(int daysFromToday) {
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
        return new kotlin.Pair<>(startMs, Long.valueOf(instance.getTimeInMillis()));
    }
}
