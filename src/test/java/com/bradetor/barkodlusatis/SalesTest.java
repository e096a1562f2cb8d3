/*
 * Drives the selling screen under Robolectric through its real views and dialogs, then checks the
 * cart, the saved preferences and the database rows that result. CartStore keeps its state in
 * static fields, so setUp resets every one of them and opens a fresh ProductDatabase with one
 * seeded product before each test. The helpers find views by their text, fill the latest dialog's
 * EditTexts in tree order, and drain the main looper after each action so that posted UI work has
 * run before the asserts. The last test checks the cart rules directly on CartStore,
 * SalesPaymentHandler and SalesActivity.updateAmountView.
 */
package com.bradetor.barkodlusatis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import app.actions.CartLine;
import app.actions.CartStore;
import app.actions.ProductDatabase;
import app.actions.SalesAction;
import app.actions.SalesPaymentHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.InputDeviceBuilder;
import org.robolectric.shadows.ShadowDialog;

/** The selling screen's jobs and the cart rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class SalesTest {
    /**
     * Changing the last digit of this code gives the invalid code that j07 feeds in.
     */
    private static final String WATER = "4006381333931"; // a valid EAN-13
    private Context ctx;
    private ProductDatabase db;

    /**
     * CartStore's static lines, discount, wholesale flag and loaded flag survive from one test to
     * the next in the same JVM, so each is reset here; loaded=false makes the next screen reload
     * the cart from preferences.
     */
    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        // The old singleton is closed and then nulled so that getInstance builds a new database
        // for this test.
        if (ProductDatabase.instance != null) ProductDatabase.instance.close();
        ProductDatabase.instance = null;
        CartStore.lines.clear();
        CartStore.discount = 0;
        CartStore.wholesale = false;
        CartStore.loaded = false;
        db = ProductDatabase.getInstance(ctx);
        // Prices are in hundredths: 1000 is shown as 10,00. Stock 10 is what j13 counts down from,
        // to 8 after selling 2 and then to 7 after selling 1.
        db.quickSetProduct(WATER, "Su 0,5 L", 1000, 10);
    }

    /**
     * setup() runs the activity through create, start and resume; idling afterwards lets work the
     * activity posted, such as loading the cart, finish before the test looks at it.
     */
    private SalesActivity open() {
        SalesActivity a = Robolectric.buildActivity(SalesActivity.class).setup().get();
        idle();
        return a;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Walks the tree depth-first with each parent before its children, so the list follows layout
     * order; submit depends on this order to match its values to fields by index.
     */
    private static <T extends View> List<T> find(View v, Class<T> type, List<T> out) {
        if (type.isInstance(v)) out.add(type.cast(v));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), type, out);
        }
        return out;
    }

    private static View root(Object screen) {
        return screen instanceof Dialog ? ((Dialog) screen).getWindow().getDecorView() : ((SalesActivity) screen).getWindow().getDecorView();
    }

    /**
     * Goes through matching TextViews in tree order and climbs from each to the nearest view with
     * a click listener (the view itself or an ancestor), so a label inside a clickable row still
     * clicks the row. It stops at the first exact text match whose click is handled; if none is
     * found it throws.
     */
    private static void tap(Object screen, String text) {
        for (TextView t : find(root(screen), TextView.class, new ArrayList<>())) {
            View v = t;
            while (v != null && !v.hasOnClickListeners()) v = v.getParent() instanceof View ? (View) v.getParent() : null;
            if (t.getText().toString().equals(text) && v != null && v.performClick()) {
                idle();
                return;
            }
        }
        throw new AssertionError("no view " + text);
    }

    /**
     * Fails unless a dialog exists and is still showing; used after steps that should leave a
     * dialog open.
     */
    private static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d);
        assertTrue(d.isShowing());
        return d;
    }

    /** Fills the latest dialog's fields (null keeps a field) and presses its positive button. */
    private static Dialog submit(String... values) {
        // Idling first makes sure a dialog posted by the previous action is showing. Fields beyond
        // the last value keep their content, and submit() with no values only presses the positive
        // button, as the clear-cart confirmation needs.
        idle();
        Dialog d = dialog();
        List<EditText> fields = find(root(d), EditText.class, new ArrayList<>());
        // A null skips the field, as j09 does to keep the product name filled in from the catalog.
        for (int i = 0; i < values.length; i++) if (values[i] != null) fields.get(i).setText(values[i]);
        ((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        return d;
    }

    /**
     * CartStore.lines is read through a cast, so each element is turned into a CartLine here.
     */
    private CartLine line(int i) {
        return (CartLine) CartStore.lines.get(i);
    }

    /**
     * Returns the first column of the first row and fails with the SQL text as its message if
     * there are no rows; try-with-resources closes the cursor.
     */
    private long queryLong(String sql) {
        try (Cursor c = db.getReadableDatabase().rawQuery(sql, null)) {
            assertTrue(sql, c.moveToFirst());
            return c.getLong(0);
        }
    }

    private SharedPreferences prefs(String name) {
        return ctx.getSharedPreferences(name, 0);
    }

    /**
     * "okuyucu" = 1 in "ayarlar" turns on the keyboard-reader mode. The reader is an external
     * device with id 7, and each code arrives as one key event holding all its characters,
     * followed by an Enter from the same device.
     */
    @Test
    public void j07_keyboardReaderCodeEndedByEnterAddsTheProduct() {
        prefs("ayarlar").edit().putInt("okuyucu", 1).commit();
        SalesActivity a = open();
        InputDevice reader = InputDeviceBuilder.newBuilder().setId(7).setName("HID reader").setExternal(true).build();
        for (String code : new String[]{WATER, "4006381333932"}) { // the second breaks the check digit
            long t = SystemClock.uptimeMillis();
            // This KeyEvent constructor builds an ACTION_MULTIPLE event that carries the whole
            // string, with device id 7.
            KeyEvent chars = new KeyEvent(t, code, 7, 0);
            KeyEvent enter = new KeyEvent(t, t, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER, 0, 0, 7, 0);
            // Robolectric's shadow makes getDevice() return the external reader, so the screen
            // treats the keys as reader input.
            shadowOf(chars).setDevice(reader);
            shadowOf(enter).setDevice(reader);
            assertTrue(a.dispatchKeyEvent(chars));
            assertTrue(a.dispatchKeyEvent(enter));
            idle();
        }
        // Both events are consumed, but only the valid code adds a line: one line with quantity 1.
        assertEquals(1, CartStore.lines.size());
        assertEquals("Su 0,5 L", line(0).name);
        assertEquals(1.0, line(0).quantity, 0.0);
    }

    /**
     * Two scans of the same code merge into one line with quantity 2, and the total shows 2 × 1000
     * = 2000 as 20,00. The cart is written to "sepet"/"satirlar" and comes back after the
     * in-memory cart is emptied.
     */
    @Test
    public void j08_scansMergeAreSavedAndComeBackAndQuantityPromptWhenAsked() throws Exception {
        SalesActivity a = open();
        a.handleCode(WATER);
        a.handleCode(WATER);
        assertEquals(1, CartStore.lines.size());
        assertEquals(2.0, line(0).quantity, 0.0);
        assertTrue(find(root(a), TextView.class, new ArrayList<>()).stream().anyMatch(v -> v.getText().toString().startsWith("TOPLAM: 20,00")));
        assertTrue(prefs("sepet").getString("satirlar", "").contains("Su 0,5 L"));
        // Emptying the lines and clearing loaded forces the next open() to rebuild the cart from
        // preferences.
        CartStore.lines.clear();
        CartStore.loaded = false;
        open();
        assertEquals(2.0, line(0).quantity, 0.0);

        // With "adet_sor" set, a scan opens a quantity prompt. "1,5" uses a decimal comma and is
        // added to the line: 2 + 1.5 = 3.5.
        prefs("ayarlar").edit().putBoolean("adet_sor", true).commit();
        a.handleCode(WATER);
        idle();
        submit("1,5");
        assertEquals(3.5, line(0).quantity, 0.0);
    }

    /**
     * The catalog row stores the code with a leading zero (14 digits), and the 13-digit scan still
     * finds it. The new-product dialog is filled with the catalog name, and the price "45,90" is
     * saved as 4590 in both the product and the new cart line.
     */
    @Test
    public void j09_unknownBarcodeCreatesTheProductFromTheCatalogName() {
        db.getWritableDatabase().execSQL("INSERT INTO catalog(barcode,name) VALUES('08690000000017','Çay 1 kg')");
        SalesActivity a = open();
        a.handleCode("8690000000017");
        assertEquals("Çay 1 kg", find(root(dialog()), EditText.class, new ArrayList<>()).get(0).getText().toString());
        submit(null, "45,90", "6");
        assertEquals(4590, db.findProduct("8690000000017").price);
        assertEquals(6.0, db.findProduct("8690000000017").stock, 0.0);
        assertEquals(1, CartStore.lines.size());
        assertEquals(4590, line(0).unitPrice);
        // openDialogs must be back to zero once the dialog chain has closed.
        assertEquals(0, a.openDialogs);
    }

    /**
     * Fields of the "Ekle" form, going by this test: the first takes a barcode whose product is
     * added at its stored price, the third a price, and the fourth a quantity. The "🔍 Ara" dialog
     * filters by the typed name, and tapping a result adds one unit to its line.
     */
    @Test
    public void j10_addFormAndNameSearch() {
        SalesActivity a = open();
        tap(a, "Ekle");
        submit(WATER, "", "", "2");
        assertEquals("Su 0,5 L", line(0).name);
        assertEquals(1000, line(0).unitPrice);
        tap(a, "Ekle");
        // With the fourth field empty the save is refused and the form stays open; filling only
        // that field with "1" then saves a line named "Diğer ürün" at price 7,5 → 750.
        Dialog form = submit("", "", "7,5", "");
        assertTrue(form.isShowing());
        submit(null, null, null, "1");
        assertEquals("Diğer ürün", line(1).name);
        assertEquals(750, line(1).unitPrice);
        tap(a, "🔍 Ara");
        find(root(dialog()), EditText.class, new ArrayList<>()).get(0).setText("su");
        tap(dialog(), "Su 0,5 L");
        assertEquals(3.0, line(0).quantity, 0.0);
        assertEquals(0, a.openDialogs);
    }

    /**
     * Tapping a cart line opens a price and quantity editor. "8,00" becomes 800 on the line only,
     * while the stored product price stays 1000. "+" and "−" step the quantity by 1 (3→4→3→2), and
     * "×" removes the line.
     */
    @Test
    public void j11_editPriceAndQuantityPlusMinusRemoveAndClear() {
        SalesActivity a = open();
        a.handleCode(WATER);
        tap(a, "Su 0,5 L");
        submit("8,00", "3");
        assertEquals(800, line(0).unitPrice);
        assertEquals(3.0, line(0).quantity, 0.0);
        assertEquals(1000, db.findProduct(WATER).price);
        tap(a, "+");
        assertEquals(4.0, line(0).quantity, 0.0);
        tap(a, "−");
        tap(a, "−");
        assertEquals(2.0, line(0).quantity, 0.0);
        tap(a, "×");
        assertTrue(CartStore.lines.isEmpty());
        a.handleCode(WATER);
        // "Temizle" asks for confirmation; after the positive button the saved cart is the empty
        // JSON-style list "[]".
        tap(a, "Temizle");
        submit();
        assertTrue(CartStore.lines.isEmpty());
        assertTrue(prefs("sepet").getString("satirlar", "").equals("[]"));
    }

    /**
     * price2 = 900 is the price that "Toptan" switches lines to, and the flag is saved as
     * "toptan". The button then reads "Toptan ✓", and tapping it goes back to 1000.
     */
    @Test
    public void j12_wholesaleAndDiscount() {
        db.getWritableDatabase().execSQL("UPDATE products SET price2 = 900");
        SalesActivity a = open();
        a.handleCode(WATER);
        tap(a, "Toptan");
        assertEquals(900, line(0).unitPrice);
        assertTrue(prefs("sepet").getBoolean("toptan", false));
        a.handleCode(WATER);
        assertEquals(2.0, line(0).quantity, 0.0);
        tap(a, "İndirim");
        // An amount and a percentage given together are refused with a visible message, and the
        // form stays open.
        Dialog form = submit("1,00", "10");
        assertEquals("Yalnızca birini girin", find(root(form), TextView.class, new ArrayList<>()).stream()
                .filter(v -> v.getVisibility() == View.VISIBLE && v.getText().toString().startsWith("Yalnız")).findFirst().get().getText().toString());
        // 10% of the subtotal 2 × 900 = 1800 gives a discount of 180, which is also saved as
        // "indirim".
        submit("", "10");
        assertEquals(180, CartStore.discount);
        assertEquals(180, prefs("sepet").getLong("indirim", 0));
        tap(a, "Toptan ✓");
        assertEquals(1000, line(0).unitPrice);
    }

    /**
     * With no licence, "BİTTİ" shows the "Satış kapalı" gate. The test closes it and starts
     * SalesAction directly, opening the payment chooser for a sale of 2000.
     */
    @Test
    public void j13_doneShowsTheLicenceGateThenCashAndCardSalesAreRecorded() {
        SalesActivity a = open();
        a.handleCode(WATER);
        a.handleCode(WATER);
        tap(a, "BİTTİ");
        assertEquals("Satış kapalı", shadowOf(dialog()).getTitle().toString());
        dialog().dismiss();
        idle();
        // After the gate: the payment chooser, cash with 50 received.
        a.runGuarded(new SalesAction(a, 2000, 0));
        tap(dialog(), "💵  Nakit");
        Dialog cash = dialog();
        find(root(cash), EditText.class, new ArrayList<>()).get(0).setText("50");
        // The change line updates while typing: 50,00 received − 20,00 due = 30,00.
        assertTrue(find(root(cash), TextView.class, new ArrayList<>()).stream().anyMatch(v -> v.getText().toString().equals("Para üstü: 30,00 ₺")));
        submit();
        assertEquals(2000, queryLong("SELECT total FROM sales WHERE pay='CASH'"));
        // The amount received is stored in hundredths as well: 50 → 5000.
        assertEquals(5000, queryLong("SELECT cash_received FROM sales"));
        assertEquals(2, queryLong("SELECT qty FROM sale_items"));
        // Selling 2 lowers the stock from 10 to 8 and empties the cart.
        assertEquals(8.0, db.findProduct(WATER).stock, 0.0);
        assertTrue(CartStore.lines.isEmpty());
        assertEquals(0, a.openDialogs);
        a.handleCode(WATER);
        a.runGuarded(new SalesAction(a, 1000, 0));
        // Card needs no further input: the sale is recorded as soon as it is chosen, and the stock
        // goes down from 8 to 7.
        tap(dialog(), "💳  Kredi kartı");
        assertEquals(1000, queryLong("SELECT total FROM sales WHERE pay='CARD'"));
        assertEquals(7.0, db.findProduct(WATER).stock, 0.0);
    }

    /**
     * "Veresiye" opens a customer picker that filters by the typed text ("ayş" matches Ayşe Kaya).
     * Tapping a customer records the sale under that customer's id and writes a ledger row of kind
     * SALE for 1000.
     */
    @Test
    public void j14_creditSaleToAChosenCustomerWritesTheLedger() {
        long id = db.addCustomer("Ayşe Kaya", "555");
        SalesActivity a = open();
        a.handleCode(WATER);
        a.runGuarded(new SalesAction(a, 1000, 0));
        tap(dialog(), "📒  Veresiye");
        find(root(dialog()), EditText.class, new ArrayList<>()).get(0).setText("ayş");
        tap(dialog(), "Ayşe Kaya");
        assertEquals(id, queryLong("SELECT customer_id FROM sales WHERE pay='CREDIT'"));
        assertEquals(1000, queryLong("SELECT amount FROM ledger WHERE kind='SALE'"));
        assertEquals(0, a.openDialogs);
        // A customer added in the picker is saved and chosen at once.
        a.handleCode(WATER);
        a.runGuarded(new SalesAction(a, 1000, 0));
        tap(dialog(), "📒  Veresiye");
        ((AlertDialog) dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        submit("Veli Demir", "");
        assertEquals(1000, queryLong("SELECT l.amount FROM ledger l JOIN customers c ON c.id = l.customer_id WHERE c.name = 'Veli Demir'"));
        assertEquals(0, a.openDialogs);
    }

    /**
     * "123" and "00000000000123" merge into one line, so leading zeros don't split a product. 0.1
     * + 0.2 comes out as exactly 0.3, and the same code at another price (300) makes a second
     * line.
     */
    @Test
    public void rules_mergeRoundingDiscountBoundsAndChange() {
        CartStore.addLine(ctx, "123", "A", 333, 0.1, "");
        CartStore.addLine(ctx, "00000000000123", "A", 333, 0.2, "");
        CartStore.addLine(ctx, "123", "A", 300, 1, "");
        assertEquals(2, CartStore.lines.size());
        assertEquals(0.3, line(0).quantity, 0.0);
        // 333 × 0.3 = 99.9, which rounds to 100; adding 300 × 1 gives 400.
        assertEquals(100 + 300, CartStore.calculateTotal());
        // setDiscount clamps to the range 0 to the subtotal: −5 becomes 0 and 99999 becomes 400.
        CartStore.setDiscount(ctx, -5);
        assertEquals(0, CartStore.discount);
        CartStore.setDiscount(ctx, 99999);
        assertEquals(400, CartStore.discount);
        SalesActivity a = open();
        // The handler for a subtotal of 400 takes [amount, percent]. It returns an error text, or
        // null on success: 4,01 is over 4,00, 101 is outside 0 to 100, and 12,5% of 400 sets the
        // discount to 50.
        SalesPaymentHandler discount = new SalesPaymentHandler(400, a);
        assertEquals("İndirim ara toplamı aşamaz", discount.invoke(Arrays.asList("4,01", "")));
        assertEquals("Yüzde 0-100 arası olmalı", discount.invoke(Arrays.asList("", "101")));
        assertNull(discount.invoke(Arrays.asList("", "12,5")));
        assertEquals(50, CartStore.discount);
        EditText received = new EditText(a);
        TextView change = new TextView(a);
        received.setText("9");
        // Received 9,00 against 10,00 due shows the 1,00 shortfall; 20,00 shows 10,00 change.
        SalesActivity.updateAmountView(received, change, 1000);
        assertEquals("Eksik: 1,00 ₺", change.getText().toString());
        received.setText("20");
        SalesActivity.updateAmountView(received, change, 1000);
        assertEquals("Para üstü: 10,00 ₺", change.getText().toString());
        // Neither the handler nor updateAmountView empties the cart.
        assertFalse(CartStore.lines.isEmpty());
    }
}
