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
public final class CallbackDispatcher implements q5.l_2 {
    public final int kind;
    public final Object target;

    public CallbackDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override public final Object h(Object p1) {
        switch (kind) {
            case 0: { ScannerController scanner = (ScannerController) target;
                List codes = (List) p1;
                r5.g_2.e(codes, "codes");
                // The start time is reset on every batch of codes, before the results are handed
                // to the UI thread.
                scanner.startedAt = SystemClock.elapsedRealtime();
                scanner.host.runOnUiThread(new ScanResultTask(scanner, 0, codes));
                return d5.h_2.a; }
            case 1: { ImagePreview preview = (ImagePreview) target;
                byte[] bytes = (byte[]) p1;
                r5.g_2.e(bytes, "bytes");
                // Preview state is updated before the bitmap is decoded and set.
                preview.imageBytes = bytes;
                preview.pending = false;
                preview.hasBitmap = true;
                ((ImageView) ((d5.e_2) preview.imageView).a()).setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length)); return d5.h_2.a; }
            // Kinds 2 to 5 run the same dp conversion for different activities.
            case 2: { LicenseActivity activity = (LicenseActivity) target; int value = (Integer) p1; int stability = LicenseActivity.stability; Dimens instance = Dimens.INSTANCE; return Dimens.dp(activity, value); }
            case 3: { MainActivity activity = (MainActivity) target; int value = (Integer) p1; int stability = MainActivity.stability; Dimens instance = Dimens.INSTANCE; return Dimens.dp(activity, value); }
            case 4: { ReportsActivity activity = (ReportsActivity) target; int value = (Integer) p1; int stability = ReportsActivity.stability; Dimens instance = Dimens.INSTANCE; return Dimens.dp(activity, value); }
            case 5: { SupplyActivity activity = (SupplyActivity) target; int value = (Integer) p1; int stability = SupplyActivity.stability; Dimens instance = Dimens.INSTANCE; return Dimens.dp(activity, value); }
            // An identity check makes a collection that contains itself print a placeholder
            // instead of recursing.
            default: return p1 == (e5.d_2) target ? "(this Collection)" : String.valueOf(p1);
        }
    }
}
