package app.actions;

import android.util.Rational;

import java.util.Comparator;
import java.util.Locale;

import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * baseComparator must be a SortComparator for kinds 0 and 1 and a Rational otherwise, or compare
 * throws ClassCastException.
 */
public final class CompositeComparator implements Comparator {
    public final int kind;

    public CompositeComparator(int i, Object base) {
        this.kind = i;
        this.baseComparator = base;
    }
    public final Object baseComparator;

    @Override // java.util.Comparator
        public final int compare(Object a, Object b) {
        switch (kind) {
            case 0: {
        int byBase = ((SortComparator) this.baseComparator).compare(a, b);
        if (byBase != 0) {
            return byBase;
        }
        // Ties break on balance, largest first.
        return ComparisonsKt.compareValues(Long.valueOf(((Customer) b).balance), Long.valueOf(((Customer) a).balance));
            }
            case 1: {
                int byBase = ((SortComparator) this.baseComparator).compare(a, b);
        if (byBase != 0) {
            return byBase;
        }
        String nameA = ((SupplyRow) a).product.name.toLowerCase(new Locale("tr"));
        Intrinsics.checkNotNullExpressionValue(nameA, "toLowerCase(...)");
        String nameB = ((SupplyRow) b).product.name.toLowerCase(new Locale("tr"));
        Intrinsics.checkNotNullExpressionValue(nameB, "toLowerCase(...)");
        return ComparisonsKt.compareValues(nameA, nameB);
            }
            default:
                Rational rational = (Rational) a;
                Rational rational2 = (Rational) b;
                Rational rational3 = (Rational) this.baseComparator;
                float fFloatValue = rational.floatValue();
                float fFloatValue2 = rational3.floatValue();
                // Smaller over larger scores closeness to the base, at most 1 for positive values.
                // With base 1.5, a = 2.0 scores 0.75 and b = 1.2 scores 0.8.
                float fFloatValue3 = fFloatValue > fFloatValue2 ? fFloatValue2 / fFloatValue : fFloatValue / fFloatValue2;
                float fFloatValue4 = rational2.floatValue();
                float fFloatValue5 = rational3.floatValue();
                float fFloatValue6 = fFloatValue4 > fFloatValue5 ? fFloatValue5 / fFloatValue4 : fFloatValue4 / fFloatValue5;
                // b's score comes first, so the value closest to the base sorts first.
                return Float.compare(fFloatValue6, fFloatValue3);
        }
    }
}
