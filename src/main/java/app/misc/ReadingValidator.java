/*
 * Decides whether a scanned text counts as a valid reading, using settings from the "ayarlar"
 * SharedPreferences. The trimmed text must be non-empty and within the configured length limits.
 * If prefixes are configured, it must also start with one of them. When the check-digit setting is
 * on and the text is 8, 12, 13 or 14 digits only, its last digit must match a mod-10 checksum;
 * other texts that pass the earlier rules are accepted.
 */
package app.misc;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public abstract class ReadingValidator {
    public static boolean isValidRead(Context context, String raw) {
        Intrinsics.checkNotNullParameter(raw, "raw");
        String text = StringsKt.trim((CharSequence) raw).toString();

        if (text.length() == 0) return false;

        SharedPreferences settings = context.getSharedPreferences("ayarlar", Context.MODE_PRIVATE);
        // The limits default to 8 and 14 characters, and a stored maximum of 0 or less removes the
        // upper limit.
        int min = settings.getInt("okuma_min", 8);
        if (text.length() < min) return false;

        int max = context.getSharedPreferences("ayarlar", Context.MODE_PRIVATE).getInt("okuma_max", 14);
        if (max > 0 && text.length() > max) return false;

        String prefixCsv = context.getSharedPreferences("ayarlar", Context.MODE_PRIVATE).getString("okuma_onek", "");
        // A null setting is treated like an empty one, which means there is no prefix rule.
        if (prefixCsv == null) prefixCsv = "";

        // Splits on commas, semicolons and spaces, then trims and upper-cases each part and drops
        // blanks. For example, "ab, ;CD" yields AB and CD.
        Iterable<String> split = StringsKt.split(prefixCsv, new char[]{',', ';', ' '}, false, 0);
        ArrayList pfx = new ArrayList(CollectionsKt.collectionSizeOrDefault(split, 10));
        Iterator partIterator = split.iterator();
        while (partIterator.hasNext()) {
            String p = StringsKt.trim((CharSequence) partIterator.next()).toString();

            String upperCase = p.toUpperCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(upperCase, "toUpperCase(...)");
            pfx.add(upperCase);
        }

        Iterable prefixList = pfx;
        ArrayList destination = new ArrayList();
        Iterator prefixIterator = prefixList.iterator();
        while (prefixIterator.hasNext()) {
            Object next = prefixIterator.next();
            if (((String) next).length() > 0) {
                destination.add(next);
            }
        }

        if (!destination.isEmpty()) {
            Iterator destinationIterator = destination.iterator();
            boolean ok = false;
            while (true) {
                if (destinationIterator.hasNext()) {
                    Object next2 = destinationIterator.next();

                    // Both sides are upper-cased with Locale.ROOT, so matching is
                    // case-insensitive, and matching any one prefix is enough.
                    String upperCase2 = text.toUpperCase(Locale.ROOT);
                    Intrinsics.checkNotNullExpressionValue(upperCase2, "toUpperCase(...)");
                    if (StringsKt.startsWith(upperCase2, (String) next2, false)) {
                        ok = true;
                        break;
                    }
                } else {
                    break;
                }
            }

            if (!ok) return false;
        }

        // The checksum step is on by default. When it is switched off, any text that passed the
        // earlier rules is accepted.
        if (!context.getSharedPreferences("ayarlar", Context.MODE_PRIVATE).getBoolean("okuma_sagl", true)) {
            return true;
        }

        // Only these four lengths get a checksum test; any other length within the limits passes.
        if (!Arrays.asList(new Integer[]{8,12,13,14}).contains(text.length())) {
            return true;
        }

        // The loop first checks that every character is a digit. Any non-digit breaks out, and the
        // text is accepted without a checksum.
        int i = 0;
        while (true) {
            if (!(i < text.length())) {
                int chk;
                // An 8-digit text starting with 0 or 1 is accepted without checking its last
                // digit.
                if (text.length() == 8 && (text.charAt(0) == '0' || text.charAt(0) == '1')) {

                    chk = 1;
                } else {
                    // check digit: weights 3 and 1 alternating from the right
                    int len = text.length() - 1;
                    int sum = 0;
                    for (int c = 0; c < len; c++) {
                        int digit = text.charAt(c) - '0';
                        int weight = ((len - c) % 2 == 1) ? 3 : 1;
                        sum += digit * weight;
                    }
                    // The outer % 10 turns a result of 10 into 0. Example: for "40123455" the
                    // weighted sum is 12+0+3+2+9+4+15 = 45, giving calc = 5, which matches the
                    // last digit.
                    int calc = (10 - sum % 10) % 10;
                    chk = (calc == (text.charAt(len) - '0')) ? 1 : 0;
                }

                return chk != 0;
            }
            char ch = text.charAt(i);
            if (!(ch >= '0' && ch <= '9')) break;
            i++;
        }

        return true;
    }
}
