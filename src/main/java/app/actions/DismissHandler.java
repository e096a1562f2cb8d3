package app.actions;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

/** Runs the action when the dialog is dismissed; kind only tells the call sites apart. */
public final class DismissHandler implements DialogInterface.OnDismissListener {
    public final Function0 action;

    public DismissHandler(Function0 action, int kind) {
        this.action = action;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        action.invoke();
    }
}
