/*
 * Adapts the setup screen to Kotlin's one-argument callback type and chooses the behaviour by
 * caseIndex. Cases 0 and 1 forward a scanned string to onBarcodeScanned, and any other index
 * converts an Integer through SalesUi.dp.
 */
package app.actions;

import com.bradetor.barkodlusatis.SetupActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

// Callbacks of the setup screen, selected by caseIndex.
public final class SetupCallbacks implements Function1 {

    public final int caseIndex;
    public final SetupActivity activity;

    public SetupCallbacks(SetupActivity activity, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object value) {
        Unit unit = Unit.INSTANCE;
        switch (caseIndex) {
            case 0:
                String code = (String) value;
                // A null code throws here before onBarcodeScanned runs. Case 1 makes the same
                // check under the name "it".
                Intrinsics.checkNotNullParameter(code, "code");
                activity.onBarcodeScanned(code);
                return unit;
            case 1:
                String code2 = (String) value;
                Intrinsics.checkNotNullParameter(code2, "it");
                activity.onBarcodeScanned(code2);
                return unit;
            default:
                // A value that is not an Integer throws ClassCastException here.
                int intValue = ((Integer) value).intValue();
                return SalesUi.dp(activity, intValue);
        }
    }
}
