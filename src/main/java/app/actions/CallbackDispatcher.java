/*
 * Runs one of several one-argument callbacks, chosen by the integer kind fixed at construction;
 * target is cast to the type that kind needs. Kind 0 stamps a CameraScanner with the current
 * elapsed time and posts a TaskRunner with the scanned codes to its host's UI thread. Kind 1
 * stores picture bytes on a ProductImageHolder and shows them as a bitmap. Kinds 2 to 5 turn a dp
 * value into pixels through SalesUi.dp for one of four activities. Any other kind turns an element
 * into text.
 */
package app.actions;

import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.widget.ImageView;

import com.bradetor.barkodlusatis.LicenseActivity;
import com.bradetor.barkodlusatis.MainActivity;
import com.bradetor.barkodlusatis.ReportsActivity;
import com.bradetor.barkodlusatis.SupplyActivity;

import java.util.List;

/** Callbacks taking one argument; {@code kind} selects the body that runs. */
public final class CallbackDispatcher implements kotlin.jvm.functions.Function1 {
    /**
     * Must agree with the runtime type of target, because each case casts target without checking
     * and a mismatch throws ClassCastException.
     */
    public final int kind;
    public final Object target;

    public CallbackDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * p1 must be a List for kind 0, a byte[] for kind 1 and an Integer for kinds 2 to 5; kinds 0
     * and 1 return Unit.
     */
    @Override public final Object invoke(Object p1) {
        switch (kind) {
            case 0: { CameraScanner scanner = (CameraScanner) target;
                List codes = (List) p1;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(codes, "codes");
                // The time is taken here, before posting, so it marks when the codes arrived, not
                // when the UI task runs.
                scanner.startedAt = SystemClock.elapsedRealtime();
                scanner.host.runOnUiThread(new TaskRunner(scanner, 0, codes));
                return kotlin.Unit.INSTANCE; }
            case 1: { ProductImageHolder preview = (ProductImageHolder) target;
                byte[] bytes = (byte[]) p1;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bytes, "bytes");
                preview.imageBytes = bytes;
                // The state flags change before decoding, so they are already set even if
                // decodeByteArray yields no bitmap.
                preview.pending = false;
                preview.hasBitmap = true;
                ((ImageView) ((kotlin.Lazy) preview.imageView).getValue()).setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length)); return kotlin.Unit.INSTANCE; }
            case 2: { LicenseActivity activity = (LicenseActivity) target; int value = (Integer) p1; return SalesUi.dp(activity, value); }
            case 3: { MainActivity activity = (MainActivity) target; int value = (Integer) p1; return SalesUi.dp(activity, value); }
            case 4: { ReportsActivity activity = (ReportsActivity) target; int value = (Integer) p1; return SalesUi.dp(activity, value); }
            case 5: { SupplyActivity activity = (SupplyActivity) target; int value = (Integer) p1; return SalesUi.dp(activity, value); }
            // An element that is the target itself prints as the placeholder instead of its own
            // string form.
            default: return p1 == target ? "(this Collection)" : String.valueOf(p1);
        }
    }

    // Names the callers use: apply/toPx for the dp kinds, dispatch for the picture bytes.
    public final int apply(int value) { return (Integer) invoke(value); }
    /**
     * Only usable for kinds 2 to 5; for kinds 0 and 1 invoke returns Unit and the Integer cast
     * fails.
     */
    public final int toPx(int value) { return (Integer) invoke(value); }
    public final Object dispatch(Object value) { return invoke(value); }
}
