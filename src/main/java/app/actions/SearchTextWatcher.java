/*
 * A TextWatcher that refreshes a list after each edit of a search field. index 0 refreshes a
 * CustomersActivity, and any other index refreshes a ProductsActivity. The target must be of the
 * matching type or the cast throws ClassCastException.
 */
package app.actions;

import android.text.Editable;
import android.text.TextWatcher;

import com.bradetor.barkodlusatis.CustomersActivity;
import com.bradetor.barkodlusatis.ProductsActivity;

import androidx.appcompat.app.AppCompatActivity;

public final class SearchTextWatcher implements TextWatcher {
    public final int index;
    public final AppCompatActivity target;

    public SearchTextWatcher(AppCompatActivity target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (this.index) {
            case 0:
                ((CustomersActivity) this.target).refreshList();
                return;
            default:
                ((ProductsActivity) this.target).refreshList();
                return;
        }
    }

    /**
     * Only afterTextChanged does any work, so the refresh runs once the edit is already applied
     * and the new text can be read.
     */
    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int count, int after) {
    }
}
