package app.actions;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import android.app.AlertDialog;

import com.bradetor.barkodlusatis.SalesActivity;

/**
 * Once the dialog is shown: updates the amount view, focuses the input and installs the
 * positive button's click handler.
 */
public final class DialogShowListener implements DialogInterface.OnShowListener {

    public final EditText quantityInput;

    public final AlertDialog dialog;

    public final TextView totalView;

    public final long total;

    public final SalesActivity activity;

    public DialogShowListener(EditText quantityInput, AlertDialog dialog, TextView totalView, long total, SalesActivity activity) {
        this.quantityInput = quantityInput;
        this.dialog = dialog;
        this.totalView = totalView;
        this.total = total;
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        EditText editText = quantityInput;
        // Fills the amount view before anything is typed.
        SalesActivity.updateAmountView(editText, totalView, total);
        editText.requestFocus();
        // -1 is the positive button. A listener set on the button replaces AlertDialog's own, so a
        // tap no longer dismisses the dialog by itself.
        dialog.getButton(-1).setOnClickListener(new CashReceivedClickListener(editText, total, dialog, activity));
    }
}
