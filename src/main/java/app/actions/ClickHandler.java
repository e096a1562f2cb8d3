/*
 * Serves as the click listener for two different buttons, chosen by which constructor built it and
 * recorded in caseIndex. With index 0, a click opens a two-field form dialog for a customer's name
 * and phone, and a RestoreBackupAction built from the stored database, dialog holder and callback
 * carries the rest of the flow. With index 1, a click reads the form's text inputs, trims each one
 * and passes the list to the callback, whose answer decides whether the dialog closes or shows an
 * error. The three Object fields hold different types in each case and are cast back in onClick.
 */
package app.actions;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.misc.Strings;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

// Click listener for the "new customer" button and for form dialog submission.
public final class ClickHandler implements View.OnClickListener {

    /**
     * The first constructor sets this to 0 for the customer-form button and the second sets it to
     * 1 for the submit button. onClick treats every value other than 0 as case 1.
     */
    public final int caseIndex;
    /**
     * first, second and third are untyped slots. Case 0 stores the activity, database and dialog
     * holder in them, and case 1 stores the inputs, dialog and error view, so each cast in onClick
     * must match the constructor used.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Function1 listener;

    public ClickHandler(Activity activity, ProductDatabase productDatabase, Function1 callback, Ref.ObjectRef dialogHolder) {
        this.caseIndex = 0;
        this.first = activity;
        this.second = productDatabase;
        this.third = dialogHolder;
        this.listener = callback;
    }

    /**
     * inputs must hold only EditText views, in field order. Any other element fails the cast in
     * onClick.
     */
    public ClickHandler(Function1 callback, ArrayList inputs, AlertDialog alertDialog, TextView errorView) {
        this.caseIndex = 1;
        this.listener = callback;
        this.first = inputs;
        this.second = alertDialog;
        this.third = errorView;
    }

    @Override
    public final void onClick(View view) {
        switch (caseIndex) {
            case 0:
                Activity activity = (Activity) first;
                ProductDatabase productDatabase = (ProductDatabase) second;
                Ref.ObjectRef dialogHolder = (Ref.ObjectRef) third;
                // Unlike the add-item form in SalesActions, the hint, callback and labelled-button
                // positions are passed null here. The database, dialog holder and callback reach
                // the next step only through the RestoreBackupAction.
                DialogUtil.showFormDialog(
                        activity,
                        Strings.localized("Yeni müşteri", "New customer"),
                        CollectionsKt.listOf(
                                new TextFieldSpec[] {
                                    new TextFieldSpec(
                                            Strings.localized("Ad soyad", "Full name"),
                                            0, null, null, 30),
                                    new TextFieldSpec(
                                            Strings.localized("Telefon (isteğe bağlı)", "Phone (optional)"),
                                            3, null, null, 28)
                                }),
                        Strings.localized("Kaydet ve seç", "Save and select"),
                        null, null, null, null,
                        new RestoreBackupAction(productDatabase, dialogHolder, listener, 0),
                        240);
                return;
            default:
                // Passes the trimmed field values to the listener; a non-null result is an error to show.
                ArrayList inputs = (ArrayList) first;
                AlertDialog dialogHandle = (AlertDialog) second;
                TextView errorView = (TextView) third;
                // Values keep the order of inputs, so the callback reads field i at index i. For
                // example, inputs " Ada " and "" give ["Ada", ""].
                ArrayList values = new ArrayList(inputs.size());
                int size = inputs.size();
                for (int i = 0; i < size; i++) {
                    values.add(StringsKt.trim((CharSequence)
                            ((EditText) inputs.get(i)).getText().toString()).toString());
                }
                // The callback's result must be a String or null, because any other type fails
                // this cast.
                String error = (String) listener.invoke(values);
                // A null result closes the dialog. Otherwise the dialog stays open and the message
                // is made visible.
                if (error == null) {
                    dialogHandle.dismiss();
                } else {
                    errorView.setText(error);
                    errorView.setVisibility(View.VISIBLE);
                }
                return;
        }
    }
}
