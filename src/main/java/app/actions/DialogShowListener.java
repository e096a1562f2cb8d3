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

    public final EditText receivedInput;

    public final AlertDialog dialog;

    public final TextView changeView;

    public final long total;

    public final SalesActivity activity;

    public DialogShowListener(EditText receivedInput, AlertDialog dialog, TextView changeView, long total, SalesActivity activity) {
        this.receivedInput = receivedInput;
        this.dialog = dialog;
        this.changeView = changeView;
        this.total = total;
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        // Fills the amount view before anything is typed.
        SalesActivity.updateAmountView(receivedInput, changeView, total);
        receivedInput.requestFocus();
        // A listener set on the positive button replaces AlertDialog's own, so a tap no longer
        // dismisses the dialog by itself.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new CashReceivedClickListener(receivedInput, total, dialog, activity));
    }
}
