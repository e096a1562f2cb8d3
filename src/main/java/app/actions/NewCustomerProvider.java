package app.actions;

import com.bradetor.barkodlusatis.CustomersActivity;

import util.Lang;

public final class NewCustomerProvider implements q5.a_2 {
    public final int kind;
    public final CustomersActivity activity;

    public NewCustomerProvider(CustomersActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override public final Object b() {
        switch (kind) {
            case 0: { int stability = CustomersActivity.stability;
                CustomersActivity self = activity;
                // Three fields in order: name, optional phone, and optional existing debt that
                // becomes the opening balance. The submission goes to CustomerFormCallback kind 2.
                SalesUi.showFormDialog(self, Lang.text("Yeni müşteri", "New customer"),
                        e5.k_2.e(new TextFieldSpec[]{new TextFieldSpec(
                                        Lang.text("Ad soyad", "Full name"), 0, null, null, 30),
                                new TextFieldSpec(
                                        Lang.text("Telefon (isteğe bağlı)", "Phone (optional)"), 3, null, null, 28),
                                new TextFieldSpec(
                                        Lang.text("Eski borcu (₺, isteğe bağlı)", "Existing debt (₺, optional)"),
                                        8194, null,
                                        Lang.text("Kâğıt defterdeki borcu buraya yazın; başlangıç bakiyesi olur.", "Enter the debt from your paper ledger; it becomes the opening balance."),
                                        20)}),
                        Lang.text("Kaydet", "Save"), null, null, null, null,
                        new CustomerFormCallback(self, 2), 240);
                return d5.h_2.a; }
            // Any other kind returns the shared database from ShopDatabase.lock.
            default: { int stability = CustomersActivity.stability; return ShopDatabase.lock.getInstance(activity); }
        }
    }
}
