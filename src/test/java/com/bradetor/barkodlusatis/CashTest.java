/*
 * Drives the cash and customer screens under Robolectric the way a user would. It finds views by
 * their shown text, clicks them, fills the newest dialog's text fields in layout order and presses
 * its buttons, then checks the result with raw SQL on ProductDatabase. Each helper that acts idles
 * the main looper afterwards, so a dialog or refresh posted by the click is in place before the
 * next lookup. Typed amounts are stored in hundredths, so "100" becomes 10000, and
 * NumberParser.format turns stored values back into the labels the tests search for.
 */
package com.bradetor.barkodlusatis;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.actions.ProductDatabase;
import app.misc.NumberParser;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Cash drawer and credit book, driven through the screens' own buttons and dialogs. */
@RunWith(RobolectricTestRunner.class)
public class CashTest {
    ProductDatabase db;

    @Before
    public void setUp() {
        // The static instance is cleared before each test so lock.getDatabase does not hand back
        // one kept from an earlier test; the exact row counts asserted below, such as zero cash
        // moves, depend on this.
        ProductDatabase.instance = null;
        db = ProductDatabase.lock.getDatabase(RuntimeEnvironment.getApplication());
    }

    /**
     * Runs every task queued on the main looper; clicks post dialog shows and screen refreshes, so
     * the helpers call this before looking at views.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Collects the tree depth-first with each parent before its children, which puts the EditText
     * fields in layout order for form().
     */
    static void views(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) views(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /**
     * Makes two passes: a view whose text is exactly s wins over one that only contains it
     * anywhere in the tree. Throwing when nothing matches lets a bare call serve as an assertion
     * that the text is shown.
     */
    static View text(View root, String s) {
        List<View> all = new ArrayList<>();
        views(root, all);
        for (View v : all) if (v instanceof TextView && ((TextView) v).getText().toString().equals(s)) return v;
        for (View v : all) if (v instanceof TextView && ((TextView) v).getText().toString().contains(s)) return v;
        throw new AssertionError("no view with text " + s);
    }

    /** Clicks the view showing s, or its nearest clickable parent. */
    static void click(View root, String s) {
        View v = text(root, s);
        while (!v.isClickable()) v = (View) v.getParent();
        // Idles after the click so a dialog it opens is already the latest one when dialog() or
        // form() reads it.
        v.performClick();
        idle();
    }

    /**
     * A Dialog and an Activity are both searched from their window's decor view; any other object
     * fails the Activity cast.
     */
    static View root(Object screen) {
        return screen instanceof Dialog ? ((Dialog) screen).getWindow().getDecorView() : ((android.app.Activity) screen).getWindow().getDecorView();
    }

    /**
     * Idles first so a dialog shown by a queued task is registered before the newest one is read.
     */
    static Dialog dialog() {
        idle();
        return ShadowDialog.getLatestDialog();
    }

    /** Fills the latest form dialog's fields in order and presses its confirm button. */
    static Dialog form(String... values) {
        Dialog d = dialog();
        List<View> all = new ArrayList<>();
        views(root(d), all);
        int i = 0;
        // Values go to the EditText fields in tree order until they run out. For example,
        // form("20", "bozuk para") sets the amount and then the note, while form("5") leaves the
        // note untouched.
        for (View v : all) if (v instanceof EditText && i < values.length) ((EditText) v).setText(values[i++]);
        ((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Returned so a test can check that the dialog stayed open after refused input.
        return d;
    }

    /** Presses a button (AlertDialog.BUTTON_*) of the latest dialog. */
    static void press(int which) {
        ((AlertDialog) dialog()).getButton(which).performClick();
        idle();
    }

    /**
     * Reads the first column of the first row as a long; -1 means the query returned no row at
     * all.
     */
    long q(String sql, String... args) {
        try (Cursor c = db.getReadableDatabase().rawQuery(sql, args)) {
            return c.moveToFirst() ? c.getLong(0) : -1;
        }
    }

    static String message(Dialog d) {
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    CashActivity cash() {
        return Robolectric.buildActivity(CashActivity.class).setup().get();
    }

    CustomersActivity customers() {
        return Robolectric.buildActivity(CustomersActivity.class).setup().get();
    }

    @Test
    public void j15DrawerOpeningInOutAndDelete() {
        CashActivity a = cash();
        click(root(a), "Kasa açılışı");
        // "100" is stored as 10000; the second opening with "150" must leave a single OPEN row
        // holding 15000 rather than add another.
        form("100");
        click(root(a), "Kasa açılışı");
        form("150");
        assertEquals(1, q("SELECT COUNT(*) FROM cash_moves WHERE kind='OPEN'"));
        assertEquals(15000, q("SELECT amount FROM cash_moves WHERE kind='OPEN'"));
        // The IN form takes an amount and a note, and the OUT form here gets only an amount, so
        // 2000 goes in with the note "bozuk para" and 500 goes out.
        click(root(a), "+ Giriş");
        form("20", "bozuk para");
        click(root(a), "− Çıkış");
        form("5");
        // These sales bypass the screen, so refresh() is called to reread the totals; the card
        // sale of 9900 must not reach expected cash.
        db.getWritableDatabase().execSQL("INSERT INTO sales(ts,total,pay) VALUES(?,2500,'CASH')", new Object[]{System.currentTimeMillis()});
        db.getWritableDatabase().execSQL("INSERT INTO sales(ts,total,pay) VALUES(?,9900,'CARD')", new Object[]{System.currentTimeMillis()});
        a.refresh();
        // expected cash = opening + cash sales + collections + in - out; card sales stay out
        text(root(a), NumberParser.format(15000 + 2500 + 2000 - 500));
        // Long-pressing the IN row, found by its note, asks whether to delete it, and the positive
        // button confirms.
        text(root(a), "bozuk para").performLongClick();
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(0, q("SELECT COUNT(*) FROM cash_moves WHERE kind='IN'"));
        // Without the 2000 IN move, the figure drops to 17000.
        text(root(a), NumberParser.format(15000 + 2500 - 500));
    }

    @Test
    public void j15InvalidAmountIsRefused() {
        CashActivity a = cash();
        click(root(a), "+ Giriş");
        Dialog d = form("abc");
        // Bad input keeps the dialog open with an inline error instead of closing it, and no cash
        // move is written.
        assertTrue(d.isShowing());
        text(root(d), "Geçerli bir tutar girin");
        assertEquals(0, q("SELECT COUNT(*) FROM cash_moves"));
    }

    @Test
    public void j16EndOfDayDifferenceStoredAndShared() {
        CashActivity a = cash();
        click(root(a), "Kasa açılışı");
        form("100");
        click(root(a), "Gün sonu");
        // Before counting, the end-of-day dialog shows expected cash: 10000, from the opening
        // alone.
        text(root(dialog()), NumberParser.format(10000));
        form("90", "eksik");
        Dialog result = dialog();
        // The difference is counted minus expected: 9000 - 10000 = -1000, so a shortfall is
        // negative.
        assertTrue(message(result).contains("Fark: " + NumberParser.format(-1000)));
        assertEquals(10000, q("SELECT expected FROM closings"));
        assertEquals(9000, q("SELECT counted FROM closings"));
        ((AlertDialog) result).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The share button starts a chooser. The send intent it wraps sits in EXTRA_INTENT, and
        // its text carries the expected amount in formatAmount form.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(NumberParser.formatAmount(10000)));
        click(root(a), "Gün sonu");
        // A second closing counted at 100 still leaves one row in closings, and the zero
        // difference gives the "Kasa tam tutuyor" message.
        form("100");
        assertEquals(1, q("SELECT COUNT(*) FROM closings"));
        assertTrue(message(dialog()).contains("Kasa tam tutuyor"));
    }

    /**
     * Debt is in hundredths. Only a positive debt writes an opening-balance entry noted "Devir",
     * so a debt of 0 leaves the customer with no ledger rows.
     */
    long customer(String name, String phone, long debt) {
        long id = db.addCustomer(name, phone);
        if (debt > 0) db.addOpeningBalance(id, debt, "Devir");
        return id;
    }

    @Test
    public void j17CollectFromCashScreen() {
        long id = customer("Ayşe", "555", 3000);
        CashActivity a = cash();
        click(root(a), "Veresiye tahsilatı");
        click(root(dialog()), "Ayşe");
        form("10");
        // The ledger keeps a payment as a negative amount, while the matching cash move is
        // positive; both come from the one typed "10".
        assertEquals(-1000, q("SELECT amount FROM ledger WHERE kind='PAYMENT' AND customer_id=" + id));
        assertEquals(1000, q("SELECT amount FROM cash_moves WHERE kind='COLLECT'"));
        // With no opening, expected cash is just the 1000 collected.
        text(root(a), NumberParser.format(1000));
    }

    @Test
    public void j17CollectFromCustomer() {
        long id = customer("Veli", "", 3000);
        CustomersActivity c = customers();
        click(root(c), "Veli");
        // Tapping the customer opens a dialog whose positive button leads to the payment form.
        press(AlertDialog.BUTTON_POSITIVE);
        form("30");
        // Paying the full 3000 takes the ledger sum from 3000 to 0, and the money enters the
        // drawer as a COLLECT move.
        assertEquals(0, q("SELECT SUM(amount) FROM ledger WHERE customer_id=" + id));
        assertEquals(3000, q("SELECT amount FROM cash_moves WHERE kind='COLLECT'"));
    }

    static int row(CustomersActivity c, String name) {
        // The name's TextView sits two levels below its list row, so the index of the grandparent
        // in listBox is the row's position.
        return c.listBox.indexOfChild((View) text(c.listBox, name).getParent().getParent());
    }

    @Test
    public void j18ListDebtorsFirstSearchAndHistory() {
        customer("Ahmet", "111", 0);
        customer("Zeki", "222", 500);
        customer("Mehmet", "333", 2000);
        CashActivity a = cash();
        click(root(a), "Müşteriler / veresiye defteri");
        // The cash screen only starts CustomersActivity; the test builds its own instance to
        // inspect.
        assertEquals(CustomersActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        CustomersActivity c = customers();
        // The total debt shown is 500 + 2000 = 2500.
        text(root(c), NumberParser.format(2500));
        int mehmet = row(c, "Mehmet"), zeki = row(c, "Zeki"), ahmet = row(c, "Ahmet");
        // Rows run by debt, largest first: 2000, then 500, then the customer who owes nothing.
        assertTrue(mehmet >= 0 && mehmet < zeki && zeki < ahmet);
        // Filtering by the phone "222" matches one customer, after which the list holds exactly
        // two children.
        c.searchField.setText("222");
        text(c.listBox, "Zeki");
        assertEquals(2, c.listBox.getChildCount());
        click(c.listBox, "Zeki");
        assertTrue(message(dialog()).contains("Borç " + NumberParser.format(500)));
    }

    @Test
    public void j19AddEditOldDebtAndDelete() {
        CustomersActivity c = customers();
        click(root(c), "Yeni müşteri");
        // The new-customer form takes name, phone and old debt; "12,50" is stored as 1250 in an
        // OPENING ledger entry.
        form("Fatma", "0555", "12,50");
        long id = q("SELECT id FROM customers WHERE name='Fatma'");
        assertEquals(1250, q("SELECT amount FROM ledger WHERE kind='OPENING' AND customer_id=" + id));
        click(c.listBox, "Fatma");
        // The neutral button opens a menu of further actions, which the test picks by label.
        press(AlertDialog.BUTTON_NEUTRAL);
        click(root(dialog()), "Eski borç ekle");
        form("7,50");
        // After the extra old debt, 1250 + 750 = 2000 is owed.
        assertEquals(2000, q("SELECT SUM(amount) FROM ledger WHERE customer_id=" + id));
        click(c.listBox, "Fatma");
        press(AlertDialog.BUTTON_NEUTRAL);
        click(root(dialog()), "Bilgileri düzenle");
        // The edit form has only name and phone, so the debt stays at 2000 and deletion is still
        // refused below.
        form("Fatma K", "0666");
        assertEquals(1, q("SELECT COUNT(*) FROM customers WHERE name='Fatma K' AND phone='0666'"));
        // delete is refused while the customer owes money
        click(c.listBox, "Fatma K");
        press(AlertDialog.BUTTON_NEUTRAL);
        click(root(dialog()), "Müşteriyi sil");
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Müşterinin borcu var, silinemez", ShadowToast.getTextOfLatestToast());
        assertEquals(1, q("SELECT COUNT(*) FROM customers"));
        // Paying the full 2000 clears the debt, and refresh() rebuilds the list so the next tap
        // reaches a current row.
        db.recordPayment(id, 2000, "");
        c.refresh();
        click(c.listBox, "Fatma K");
        press(AlertDialog.BUTTON_NEUTRAL);
        click(root(dialog()), "Müşteriyi sil");
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(0, q("SELECT COUNT(*) FROM customers"));
        // Deleting the customer also removes its ledger rows.
        assertEquals(0, q("SELECT COUNT(*) FROM ledger"));
    }

    @Test
    public void j20ShareStatement() {
        long id = customer("Kemal", "444", 4000);
        // The opening debt of 4000 minus the 1500 payment leaves 2500 as the current debt.
        db.recordPayment(id, 1500, "");
        CustomersActivity c = customers();
        click(c.listBox, "Kemal");
        press(AlertDialog.BUTTON_NEUTRAL);
        click(root(dialog()), "Ekstreyi paylaş");
        // The statement goes out through a chooser, and the wrapped intent's text holds the name
        // with the phone in parentheses after two spaces, each payment line and the current debt.
        Intent send = shadowOf(c).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("Kemal  (444)"));
        assertTrue(text, text.contains("Ödeme " + NumberParser.format(1500)));
        assertTrue(text, text.contains("GÜNCEL BORÇ: " + NumberParser.format(2500)));
    }
}
