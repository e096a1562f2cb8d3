package app.actions;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.functions.Callback;
import app.misc.CustomerSearchDialog;
import app.misc.ProductSearchDialog;
import app.runtime.DialogHolder;

/**
 * Refreshes search results after every edit. Mode 0 lists customers; any other mode lists
 * products.
 */
final public class FieldWatcher implements TextWatcher {

    public final int mode;
    public final LinearLayout layout;
    public final EditText text;
    public final ShopDatabase db;
    public final Activity activity;
    public final Callback dpFunction;
    public final DialogHolder dialogHolder;
    public final Callback callback;

    public FieldWatcher(LinearLayout layout, EditText text, ShopDatabase db, Activity activity, Callback dpFunction, DialogHolder dialogHolder, Callback callback, int mode) {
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
        // Both callbacks ignore the event. Only afterTextChanged acts.
        int currentMode = this.mode;
    }

    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        int currentMode = this.mode;
    }

    public void afterTextChanged(Editable editable) {
        switch (this.mode) {
            case 0:
                // Runs on every change, including when the field becomes empty. dpFunction must be
                // a DpFunction, or the cast throws ClassCastException.
                CustomerSearchDialog.populateCustomerList(this.layout, this.text, this.db, this.activity, (DpFunction) this.dpFunction, this.dialogHolder, this.callback);
                break;
            default:
                ProductSearchDialog.fillResults(this.layout, this.text, this.db, this.activity, (DpFunction) this.dpFunction, this.dialogHolder, this.callback);
                break;
        }
    }
}
