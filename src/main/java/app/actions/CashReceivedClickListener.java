/*
 * Handles the confirm button of the cash-payment dialog. It checks the entered amount against the
 * sale total and completes the sale as CASH when the amount covers it.
 */
package app.actions;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import app.misc.NumberParser;
import app.misc.Strings;
import com.bradetor.barkodlusatis.SalesActivity;

public final class CashReceivedClickListener implements View.OnClickListener {
    public final EditText input;
    public final long minAmount;
    public final AlertDialog dialog;
    public final SalesActivity activity;

    public CashReceivedClickListener(EditText input, long minAmount, AlertDialog dialog, SalesActivity activity) {
        this.input = input;
        this.minAmount = minAmount;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // parseAmount can return null for text it cannot read, and that case is treated the same
        // as an amount that is too small.
        Long amount = NumberParser.parseAmount(this.input.getText().toString());
        // An amount equal to the minimum is accepted; with a minimum of 5000, an entry of 4999
        // shows the error instead.
        if (amount != null && amount >= this.minAmount) {
            // The dialog is dismissed before the sale is completed, and on error it stays open
            // with the field marked.
            this.dialog.dismiss();
            this.activity.completeSale("CASH", null, amount);
        } else {
            this.input.setError(Strings.localized(
                    "Alınan tutar toplamdan az", "Received amount is less than the total"));
        }
    }
}
