package app.actions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

/**
 * Customer search: once the dialog shows, its positive "new customer" button gets a click handler
 * of its own, so a tap opens the new-customer form without closing the search.
 */
public final class DialogShowListener3 implements DialogInterface.OnShowListener {
    public final Activity activity;
    public final ProductDatabase db;
    public final Function1 callback;
    public final Ref.ObjectRef holder;

    public DialogShowListener3(Activity activity, ProductDatabase db, Function1 callback, Ref.ObjectRef holder) {
        this.activity = activity;
        this.db = db;
        this.callback = callback;
        this.holder = holder;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        ((AlertDialog) holder.element).getButton(DialogInterface.BUTTON_POSITIVE)
                .setOnClickListener(new ClickHandler(activity, db, callback, holder));
    }
}
