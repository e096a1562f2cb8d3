package app.actions;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bradetor.barkodlusatis.CustomersActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import util.Lang;
import util.Money;
import app.misc.ReportFormatter;

/** Customer screen callbacks taking one argument; {@code kind} selects the body that runs. */
public final class CustomerActionHandler implements q5.l_2 {
    public final int kind;
    public final CustomersActivity activity;
    public final Customer customer;

    public CustomerActionHandler(CustomersActivity activity, Customer customer, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.customer = customer;
    }

    @Override public final Object h(Object p1) {
        switch (kind) {
            // Records a payment. Field 0 is the amount, which must parse to a value above zero;
            // null is returned on success.
            case 0: { List<? extends String> f2 = (List) p1;
        { int stability = CustomersActivity.stability; r5.g_2.e(f2, "f");
                    Long c = Money.parse(f2.get(0));
                    if (c == null || c.longValue() <= 0L) { return Lang.text("Geçerli bir tutar girin", "Enter a valid amount"); }
                    else { activity.getDb().recordPayment(customer.customerId, c.longValue(), customer.customerName); activity.reload(); return null; }
                } }
            case 1: { List<? extends String> f = (List) p1;
        { int stability = CustomersActivity.stability; r5.g_2.e(f, "f");
                    // Adds an old debt as an opening balance. Per the dialog text, it does not
                    // enter the drawer or count as a sale.
                    Long d = Money.parse(f.get(0));
                    if (d == null || d.longValue() <= 0L) { return Lang.text("Geçerli bir tutar girin", "Enter a valid amount"); }
                    else { activity.getDb().addOpeningBalance(customer.customerId, d.longValue(), Lang.text("Devir (eski defter)", "Opening balance (old ledger)")); activity.reload(); return null; }
                } }
            case 2: { List<? extends String> f3 = (List) p1;
        { int stability = CustomersActivity.stability; r5.g_2.e(f3, "f");
                    // A name is required, but the phone field may be empty.
                    if (x5.d_2.u(f3.get(0))) { return Lang.text("Ad soyad gerekli", "Name is required"); }
                    else {
                        SQLiteOpenHelper helper = activity.getDb();
                        SQLiteDatabase db = helper.getWritableDatabase();
                        ContentValues values = new ContentValues();
                        values.put("name", x5.d_2.B(f3.get(0)).toString());
                        values.put("phone", x5.d_2.B(f3.get(1)).toString());
                        // Only name and phone are written, matched by id; the balance is left as
                        // it is.
                        db.update("customers", values, "id = ?", new String[]{String.valueOf(customer.customerId)});
                        activity.reload(); return null;
                    }
                } }
            // Menu index: 0 shares the statement, 1 adds an old debt, 2 edits, and any other value
            // asks to delete.
            default: { int choice = (int) (Integer) p1;
        { int stability = CustomersActivity.stability;
                    if (choice != 0) {
                        if (choice == 1) {
                            // The submitted form comes back to this class as kind 1.
                            SalesUi.showFormDialog(activity, Lang.text("Eski borç ekle", "Add old debt"), e5.k_2.d(new TextFieldSpec(Lang.text("Tutar (₺)", "Amount (₺)"), 8194, null, null, 28)), Lang.text("Ekle", "Add"), Lang.text("Kâğıt defterdeki eski borç, bakiyeye eklenir; kasaya girmez ve satış sayılmaz.", "The old debt from your paper ledger is added to the balance; it doesn't enter the drawer or count as a sale."), null, null, null, new CustomerActionHandler(activity, customer, 1), 224);
                        } else if (choice == 2) {
                            SalesUi.showFormDialog(activity, Lang.text("Müşteriyi düzenle", "Edit customer"), e5.k_2.e(new TextFieldSpec[]{new TextFieldSpec(Lang.text("Ad soyad", "Full name"), 16385, customer.customerName, null, 24), new TextFieldSpec(Lang.text("Telefon", "Phone"), 3, customer.phone, null, 24)}), Lang.text("Kaydet", "Save"), null, null, null, null, new CustomerActionHandler(activity, customer, 2), 240);
                        } else SalesUi.showConfirmDialogDefaults(activity, Lang.text("Müşteri silinsin mi?", "Delete this customer?"), Lang.text("Yalnızca borcu sıfır olan müşteri silinebilir. Hareket geçmişi silinir.", "Only a customer with no debt can be deleted. Their movement history is removed."), Lang.text("Sil", "Delete"), new CustomerDialogAction(activity, customer, 1), 32);
                    } else {
                        String title = Lang.text("Ekstre", "Statement");
                        f5.c ledger = activity.getDb().listLedger(customer.customerId);
                        r5.g_2.e(ledger, "ledger");
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append(ReportFormatter.getBusinessName(activity)).append(" — ").append(Lang.text("Hesap ekstresi", "Account statement")).append("\n");
                        // The phone is shown in parentheses only when it is non-empty.
                        // customer.phone must not be null here.
                        stringBuilder.append(customer.customerName).append((customer.phone.length() > 0 ? (String) "  (" + customer.phone + ")" : "")).append("\n\n");
                        // Each ledger row holds a millisecond timestamp at index 0 and a signed
                        // amount at index 1. Both must be numeric or parseLong throws.
                        for (List e : (List<List>) e5.j_2.r(ledger)) {
                            long amount = Long.parseLong((String) e.get(1));
                            long ts = Long.parseLong((String) e.get(0));
                            // Locale.US keeps the digits Latin. The device's default time zone
                            // applies.
                            String dateFmt = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.US).format(new Date(ts));
                            r5.g_2.d(dateFmt, "format(...)");
                            stringBuilder.append(dateFmt).append("   ");
                            // A positive amount is a debt and a negative one a payment shown
                            // without its sign, so -1500 prints as "Paid " plus
                            // Money.format(1500).
                            stringBuilder.append(amount >= 0 ? Lang.text("Borç ", "Debt ") + Money.format(amount) : Lang.text("Ödeme ", "Paid ") + Money.format(-amount)).append('\n');
                        }
                        // The closing balance comes from the customer object and is not summed
                        // from the ledger rows.
                        String out = stringBuilder.append('\n').append(Lang.text("GÜNCEL BORÇ: ", "CURRENT BALANCE: ")).append(Money.format(customer.balance)).append("\n\n").append(Lang.text("Bu belge mali fiş değildir.", "This document is not a fiscal receipt.")).toString();
                        ReportFormatter.shareText(activity, title, out);
                    }
                    return d5.h_2.a;
                } }
        }
    }
}
