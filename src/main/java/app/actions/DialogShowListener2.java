package app.actions;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

/** Çok alanlı diyaloğun show dinleyicisi: onay düğmesini bağlar ve ilk boş alana odaklanır. */
public final class DialogShowListener2 implements DialogInterface.OnShowListener {
    public final Pair neutralButton;
    public final AlertDialog dialog;
    public final ArrayList fields;
    public final Function1 onConfirm;
    public final TextView statusView;

    public DialogShowListener2(Pair neutralButton, AlertDialog dialogHandle, ArrayList arrayList, Function1 callback, TextView textView) {
        this.neutralButton = neutralButton;
        this.dialog = dialogHandle;
        this.fields = arrayList;
        this.onConfirm = callback;
        this.statusView = textView;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        TextView button;
        // The neutral button (label and action) is tinted with the danger color when there is one.
        if (neutralButton != null && (button = dialog.getButton(DialogInterface.BUTTON_NEUTRAL)) != null) {
            button.setTextColor(SalesUi.colorDanger);
        }
        // The positive button's ClickHandler gets the fields and the status view along with
        // onConfirm.
        button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        button.setOnClickListener(new ClickHandler(onConfirm, fields, dialog, statusView));
        EditText editText;
        Iterator it = fields.iterator();
        // Focus goes to the first empty field, or to the first field if all are filled. No focus
        // is set if there are no fields.
        while (true) {
            if (!it.hasNext()) {
                editText = null;
                break;
            }
            editText = (EditText) it.next();
            if (editText.getText().length() == 0) {
                break;
            }
        }
        if (editText == null) {
            editText = (EditText) (!fields.isEmpty() ? fields.get(0) : null);
        }
        if (editText != null) {
            editText.requestFocus();
        }
        Window window = dialog.getWindow();
        if (window != null) {
            // The keyboard opens together with the dialog.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }
}
