package app.actions;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.bradetor.barkodlusatis.SalesActivity;

/**
 * Applies each price edit to the cart line with the given id.
 */
public final class PriceTextWatcher implements TextWatcher {
    public final EditText text;
    public final TextView view;

    public final long lineId;

    public PriceTextWatcher(EditText text, TextView view, long lineId) {
        this.text = text;
        this.view = view;
        this.lineId = lineId;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Only the finished text is used; the other callbacks do nothing.
        SalesActivity.updateLinePrice(this.text, this.view, this.lineId);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
