/*
 * Holds the received field, the change view and the sale total, and after every edit hands all
 * three to SalesActivity.updateAmountView, which does the redrawing. The other two TextWatcher
 * callbacks are empty.
 */
package app.actions;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.bradetor.barkodlusatis.SalesActivity;

/**
 * Redraws the change (or the amount still missing) under the cash panel's "amount received" field
 * after each edit.
 */
public final class ChangeTextWatcher implements TextWatcher {
    public final EditText receivedField;
    public final TextView changeView;

    /**
     * Fixed when the watcher is built, so this watcher does not pick up a total that changes
     * later.
     */
    public final long total;

    public ChangeTextWatcher(EditText receivedField, TextView changeView, long total) {
        this.receivedField = receivedField;
        this.changeView = changeView;
        this.total = total;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        SalesActivity.updateAmountView(this.receivedField, this.changeView, this.total);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
