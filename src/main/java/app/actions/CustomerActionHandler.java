/*
 * Handles customer screen callbacks for one activity and one customer, with the integer kind
 * choosing the body. The default kind takes a menu choice. Choice 0 builds and shares a text
 * statement. Choices 1 and 2 open form dialogs whose submit handlers are new instances of this
 * class with kinds 1 and 2. Any other choice opens a delete confirmation backed by BackgroundTask.
 * Kinds 0 to 2 take the submitted field values and return a message string to show when input is
 * rejected. On success they write to the database, reload the activity and return null.
 */
package app.actions;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bradetor.barkodlusatis.CustomersActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.misc.NumberParser;
import app.misc.Strings;
import app.misc.ReportFormatter;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/** Customer screen callbacks taking one argument; {@code kind} selects the body that runs. */
public final class CustomerActionHandler implements Function1 {
    public final int kind;
    public final CustomersActivity activity;
    public final Customer customer;

    public CustomerActionHandler(CustomersActivity activity, Customer customer, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.customer = customer;
    }

    /**
     * For kinds 0 to 2 a non-null String means rejected input and null means saved; the default
     * kind returns Unit.
     */
    @Override public final Object invoke(Object p1) {
        switch (kind) {
            case 0: { List<? extends String> f = (List) p1;
        { Intrinsics.checkNotNullParameter(f, "f");
                    // parseAmount gives null for text it cannot read; zero and negative amounts
                    // are also refused, so only amounts of 1 or more are recorded.
                    Long amount = NumberParser.parseAmount(f.get(0));
                    if (amount == null || amount.longValue() <= 0L) { return Strings.localized("Geçerli bir tutar girin", "Enter a valid amount"); }
                    else { activity.getDb().recordPayment(customer.customerId, amount.longValue(), customer.customerName); activity.reload(); return null; }
                } }
            case 1: { List<? extends String> f = (List) p1;
        { Intrinsics.checkNotNullParameter(f, "f");
                    // Uses the same check as kind 0; the amount goes in as an opening balance with
                    // a fixed note, not as a payment.
                    Long amount = NumberParser.parseAmount(f.get(0));
                    if (amount == null || amount.longValue() <= 0L) { return Strings.localized("Geçerli bir tutar girin", "Enter a valid amount"); }
                    else { activity.getDb().addOpeningBalance(customer.customerId, amount.longValue(), Strings.localized("Devir (eski defter)", "Opening balance (old ledger)")); activity.reload(); return null; }
                } }
            case 2: { List<? extends String> f = (List) p1;
        { Intrinsics.checkNotNullParameter(f, "f");
                    // Only the name is required; the phone in field 1 is trimmed and saved even
                    // when empty.
                    if (StringsKt.isBlank(f.get(0))) { return Strings.localized("Ad soyad gerekli", "Name is required"); }
                    else {
                        SQLiteOpenHelper helper = activity.getDb();
                        SQLiteDatabase db = helper.getWritableDatabase();
                        ContentValues values = new ContentValues();
                        values.put("name", StringsKt.trim((CharSequence) f.get(0)).toString());
                        values.put("phone", StringsKt.trim((CharSequence) f.get(1)).toString());
                        // Rows are matched by the customer's id, so renaming does not affect which
                        // row is changed.
                        db.update("customers", values, "id = ?", new String[]{String.valueOf(customer.customerId)});
                        // Reloading after the write makes the list show the new name and phone.
                        activity.reload(); return null;
                    }
                } }
            // Choice 0 is the statement, 1 is add old debt and 2 is edit; 3 and every higher value
            // reach the delete confirmation.
            default: { int choice = (Integer) p1;
        { 
                    if (choice != 0) {
                        if (choice == 1) {
                            // The single amount field is read as f.get(0) by the kind 1 handler
                            // created here.
                            DialogUtil.showFormDialog(activity, Strings.localized("Eski borç ekle", "Add old debt"), CollectionsKt.listOf(new TextFieldSpec(Strings.localized("Tutar (₺)", "Amount (₺)"), 8194, null, null, 28)), Strings.localized("Ekle", "Add"), Strings.localized("Kâğıt defterdeki eski borç, bakiyeye eklenir; kasaya girmez ve satış sayılmaz.", "The old debt from your paper ledger is added to the balance; it doesn't enter the drawer or count as a sale."), null, null, null, new CustomerActionHandler(activity, customer, 1), 224);
                        } else if (choice == 2) {
                            // Both fields are prefilled with the current values; the kind 2
                            // handler reads name from index 0 and phone from index 1, so the field
                            // order must stay.
                            DialogUtil.showFormDialog(activity, Strings.localized("Müşteriyi düzenle", "Edit customer"), CollectionsKt.listOf(new TextFieldSpec[]{new TextFieldSpec(Strings.localized("Ad soyad", "Full name"), 16385, customer.customerName, null, 24), new TextFieldSpec(Strings.localized("Telefon", "Phone"), 3, customer.phone, null, 24)}), Strings.localized("Kaydet", "Save"), null, null, null, null, new CustomerActionHandler(activity, customer, 2), 240);
                        } else DialogUtil.showConfirmDialogDefaults(activity, Strings.localized("Müşteri silinsin mi?", "Delete this customer?"), Strings.localized("Yalnızca borcu sıfır olan müşteri silinebilir. Hareket geçmişi silinir.", "Only a customer with no debt can be deleted. Their movement history is removed."), Strings.localized("Sil", "Delete"), new BackgroundTask(activity, customer, 1), 32);
                    } else {
                        String title = Strings.localized("Ekstre", "Statement");
                        // Each ledger entry is a list of strings with the timestamp in
                        // milliseconds at index 0 and the signed amount at index 1.
                        List ledger = activity.getDb().listLedger(customer.customerId);
                        Intrinsics.checkNotNullParameter(ledger, "ledger");
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append(ReportFormatter.getBusinessName(activity)).append(" — ").append(Strings.localized("Hesap ekstresi", "Account statement")).append("\n");
                        // The phone goes in parentheses only when it is not empty; customer.phone
                        // must not be null.
                        stringBuilder.append(customer.customerName).append((customer.phone.length() > 0 ? "  (" + customer.phone + ")" : "")).append("\n\n");
                        // Entries print in the reverse of the order listLedger returns.
                        for (List e : (List<List>) CollectionsKt.reversed(ledger)) {
                            // A non-numeric entry throws NumberFormatException and stops the whole
                            // statement before it is shared.
                            long amount = Long.parseLong((String) e.get(1));
                            long ts = Long.parseLong((String) e.get(0));
                            // The formatter uses the device's default time zone, so the printed
                            // times follow the phone's clock setting.
                            String dateFmt = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.US).format(new Date(ts));
                            Intrinsics.checkNotNullExpressionValue(dateFmt, "format(...)");
                            stringBuilder.append(dateFmt).append("   ");
                            // A positive amount is a debt and a negative one a payment shown
                            // without its sign, so -1500 prints as "Paid " plus
                            // NumberParser.format(1500).
                            stringBuilder.append(amount >= 0 ? Strings.localized("Borç ", "Debt ") + NumberParser.format(amount) : Strings.localized("Ödeme ", "Paid ") + NumberParser.format(-amount)).append('\n');
                        }
                        // The closing balance is customer.balance as held in memory, not a sum of
                        // the printed entries.
                        String out = stringBuilder.append('\n').append(Strings.localized("GÜNCEL BORÇ: ", "CURRENT BALANCE: ")).append(NumberParser.format(customer.balance)).append("\n\n").append(Strings.localized("Bu belge mali fiş değildir.", "This document is not a fiscal receipt.")).toString();
                        ReportFormatter.shareText(activity, title, out);
                    }
                    // The menu branch always returns Unit, with no message for the caller.
                    return Unit.INSTANCE;
                } }
        }
    }
}
