package app.actions;

import android.app.Activity;
import android.content.DialogInterface;

import com.bradetor.barkodlusatis.SalesActivity;

/**
 * Dismiss listener: 0 closes the activity (the "unofficial version" warning), 1 tells the sales
 * screen that its dialog closed.
 */
public final class DismissAction implements DialogInterface.OnDismissListener {
    public final Activity activity;
    public final int kind;

    public DismissAction(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (kind == 0) {
            activity.finish();
        } else {
            ((SalesActivity) activity).onDialogClosed();
        }
    }
}
