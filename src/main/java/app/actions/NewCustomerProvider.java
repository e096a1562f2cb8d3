/*
 * Supplies no-argument callbacks for the customers screen, with the integer kind choosing the
 * body. Kind 0 opens the new-customer form and returns Unit. Any other kind returns the shared
 * database.
 */
package app.actions;

import com.bradetor.barkodlusatis.CustomersActivity;

import app.misc.Strings;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class NewCustomerProvider implements Function0 {
    public final int kind;
    public final CustomersActivity activity;

    public NewCustomerProvider(CustomersActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    /**
     * Kind 0 only shows the form; nothing is saved until the form's submit handler runs.
     */
    @Override public final Object invoke() {
        switch (kind) {
            case 0: { 
                // Three fields in order: name, optional phone, and optional existing debt that
                // becomes the opening balance. The submission goes to CustomerAction kind 2.
                DialogUtil.showFormDialog(activity, Strings.localized("Yeni müşteri", "New customer"),
                        CollectionsKt.listOf(new TextFieldSpec[]{new TextFieldSpec(
                                        Strings.localized("Ad soyad", "Full name"), 0, null, null, 30),
                                new TextFieldSpec(
                                        Strings.localized("Telefon (isteğe bağlı)", "Phone (optional)"), 3, null, null, 28),
                                new TextFieldSpec(
                                        Strings.localized("Eski borcu (₺, isteğe bağlı)", "Existing debt (₺, optional)"),
                                        8194, null,
                                        Strings.localized("Kâğıt defterdeki borcu buraya yazın; başlangıç bakiyesi olur.", "Enter the debt from your paper ledger; it becomes the opening balance."),
                                        20)}),
                        Strings.localized("Kaydet", "Save"), null, null, null, null,
                        new CustomerAction(activity, 2), 240);
                // The method returns without waiting for input; saving is left to the submit
                // handler passed above.
                return Unit.INSTANCE; }
            // Any other kind returns the shared database from ProductDatabase.lock.
            default: { return ProductDatabase.lock.getDatabase(activity); }
        }
    }
}
