package app.actions;

import android.app.Dialog;
import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

/**
 * A result row of a search dialog: closes the dialog held in holder, then hands the row's item
 * (0 a Customer, 1 a Product) to the callback.
 */
public final class ItemClickListener2 implements View.OnClickListener {
    public final Ref.ObjectRef holder;
    public final Function1 callback;
    public final Object item;

    public ItemClickListener2(Ref.ObjectRef holder, Function1 callback, Object item, int kind) {
        this.holder = holder;
        this.callback = callback;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Dialog dialog = (Dialog) holder.element;
        if (dialog != null) {
            dialog.dismiss();
        }
        callback.invoke(item);
    }
}
