/*
 * Text watcher that rebuilds a search dialog's result list after each change to an EditText. Mode
 * 0 refreshes customers through CustomerSearchDialog.populateCustomerList, and any other mode
 * refreshes products through ProductSearchDialog.fillResults. The layout, text field, database,
 * activity, dpFunction, dialog holder and callback given to the constructor are passed on
 * unchanged at every change. The holder is therefore the same reference cell that the owning
 * dialog uses.
 */
package app.actions;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;

import kotlin.jvm.functions.Function1;
import app.misc.CustomerSearchDialog;
import app.misc.ProductSearchDialog;
import kotlin.jvm.internal.Ref;

final public class FieldWatcher implements TextWatcher {

    public final int mode;
    public final LinearLayout layout;
    public final EditText text;
    public final ProductDatabase db;
    public final Activity activity;
    public final Function1 dpFunction;
    public final Ref.ObjectRef dialogHolder;
    public final Function1 callback;

    public FieldWatcher(LinearLayout layout, EditText text, ProductDatabase db, Activity activity, Function1 dpFunction, Ref.ObjectRef dialogHolder, Function1 callback, int mode) {
        this.mode = mode;
        this.layout = layout;
        this.text = text;
        this.db = db;
        this.activity = activity;
        this.dpFunction = dpFunction;
        this.dialogHolder = dialogHolder;
        this.callback = callback;
    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
        int currentMode = this.mode;
    }

    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        int currentMode = this.mode;
    }

    public void afterTextChanged(Editable editable) {
        switch (this.mode) {
            case 0:
                // dpFunction is stored as a plain Function1 and cast here, so an object that is
                // not a DpFunction fails with ClassCastException on the first edit.
                CustomerSearchDialog.populateCustomerList(this.layout, this.text, this.db, this.activity, (DpFunction) this.dpFunction, this.dialogHolder, this.callback);
                break;
            // Any mode other than 0 selects the product search, not only 1.
            default:
                ProductSearchDialog.fillResults(this.layout, this.text, this.db, this.activity, (DpFunction) this.dpFunction, this.dialogHolder, this.callback);
                break;
        }
    }
}
