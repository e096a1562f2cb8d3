package app.actions;

import android.view.View;

import kotlin.jvm.functions.Function0;

/**
 * Click listener that runs the given action.
 */
public final class ActionClickListener2 implements View.OnClickListener {

    public final int kind;

    public final Function0 action;

    public ActionClickListener2(Function0 supplier, int i) {
        this.kind = i;
        this.action = supplier;
    }

    @Override
    public final void onClick(View v) {
        // Called on each click; the value returned by action is ignored.
        action.invoke();
    }
}
