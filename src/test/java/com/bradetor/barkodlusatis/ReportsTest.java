/*
 * Robolectric tests for the reports screen and the supply report, each starting from the same
 * fixture: two products, one cash sale with a discount, and one credit sale to a customer. They
 * read figures from on-screen report rows, press the screens' own buttons, and capture what is
 * shared through a chooser intent, either as plain text or as a file written to the cache dir.
 * LicenseTest imports the static helpers idle, click and has, so their matching rules apply there
 * as well.
 */
package com.bradetor.barkodlusatis;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.actions.CartLine;
import app.actions.Product;
import app.actions.ProductDatabase;
import app.actions.SupplyRow;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Reports and the supply report, driven through the screens' own buttons. */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {
    ProductDatabase db;
    /**
     * Customer id returned by addCustomer and used for the credit sale.
     */
    long creditCustomer;

    @Before
    public void setUp() throws Exception {
        ProductDatabase.instance = null;
        db = ProductDatabase.getInstance(RuntimeEnvironment.getApplication());
        // A: price 10,00, cost 6,00, stock 10, target 12; B: price 5,00, no cost, stock 2.
        db.saveProduct(new Product("111", "Ayran", 1000, 10, 600, "", 0, 4, "R1", "", 12), "OPEN", "");
        db.saveProduct(new Product("222", "Simit", 500, 2), "OPEN", "");
        // Cash sale: 2 A + 1 B = 25,00 with 5,00 discount; credit sale: 1 A for a customer.
        db.recordSale(lines(new CartLine("111", "Ayran", 1000, 2, ""), new CartLine("222", "Simit", 500, 1, "")), "CASH", null, 2000L, 500);
        creditCustomer = db.addCustomer("Ali Veli", "");
        // The credit sale carries the customer id and no paid amount; it becomes the 10,00 owed by
        // the customer in later reports.
        db.recordSale(lines(new CartLine("111", "Ayran", 1000, 1, "")), "CREDIT", creditCustomer, null, 0);
    }

    static ArrayList lines(CartLine... l) {
        // Copies into a resizable ArrayList, because Arrays.asList returns a fixed-size list.
        return new ArrayList<>(Arrays.asList(l));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<View> views(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) views(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    /** The view whose text is s, else the first one containing s. */
    static TextView text(Activity a, String s) {
        List<View> all = views(a.getWindow().getDecorView(), new ArrayList<>());
        // An exact match comes first, so a short label like Simit finds its own row label rather
        // than a longer text that contains it; containing the string is the fallback.
        for (View v : all) if (v instanceof TextView && ((TextView) v).getText().toString().equals(s)) return (TextView) v;
        for (View v : all) if (v instanceof TextView && ((TextView) v).getText().toString().contains(s)) return (TextView) v;
        throw new AssertionError("no view with text " + s);
    }

    static boolean has(Activity a, String s) {
        // Turns a failed lookup into false.
        try { text(a, s); return true; } catch (AssertionError e) { return false; }
    }

    static void click(Activity a, String s) {
        View v = text(a, s);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        idle();
    }

    /** Clicks the button labelled s (the header's back arrow is a TextView "‹" too). */
    static void press(Activity a, String s) {
        for (View v : views(a.getWindow().getDecorView(), new ArrayList<>()))
            if (v instanceof Button && ((Button) v).getText().toString().equals(s)) { v.performClick(); idle(); return; }
        throw new AssertionError("no button " + s);
    }

    /** The value shown on the right of a report row. */
    static String row(Activity a, String label) {
        // Report rows are horizontal LinearLayouts whose last child holds the value.
        LinearLayout r = (LinearLayout) text(a, label).getParent();
        return ((TextView) r.getChildAt(r.getChildCount() - 1)).getText().toString();
    }

    static Intent shared(Activity a) {
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Sharing goes through a chooser, and the actual send intent is carried in its
        // EXTRA_INTENT.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    static String sharedText(Activity a) {
        return shared(a).getStringExtra(Intent.EXTRA_TEXT);
    }

    static String sharedFile(Activity a, String mime) throws Exception {
        Intent send = shared(a);
        assertEquals(mime, send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The last path segment of the shared Uri names a file in the cache dir, which is read
        // back as UTF-8.
        return new String(Files.readAllBytes(new File(a.getCacheDir(), uri.getLastPathSegment()).toPath()), "UTF-8");
    }

    long q(String sql) {
        try (Cursor c = db.getReadableDatabase().rawQuery(sql, null)) {
            // -1 when the query returns no row.
            return c.moveToFirst() ? c.getLong(0) : -1;
        }
    }

    ReportsActivity reports() {
        return Robolectric.buildActivity(ReportsActivity.class).setup().get();
    }

    @Test
    public void j29DayReportAndDayNavigation() {
        // With an opening cash of 100,00, the expected cash is 100,00 plus the 20,00 cash sale,
        // which is 120,00.
        db.recordCashMove(10000, "OPEN", "");
        ReportsActivity a = reports();
        assertTrue(has(a, "2 satış"));
        assertEquals("20,00 ₺", row(a, "💵 Nakit"));
        assertEquals("10,00 ₺", row(a, "📒 Veresiye"));
        assertEquals("5,00 ₺", row(a, "🏷 Verilen indirim"));
        assertEquals("120,00 ₺", row(a, "Olması gereken nakit"));
        // Ayran is counted across both sales: 2 + 1 = 3.
        assertTrue(has(a, "Ayran  ×3"));
        assertEquals("1", row(a, "Simit"));
        assertTrue(has(a, "Satışlar (2)"));
        assertEquals("10,00 ₺", row(a, "Toplam veresiye alacağı"));
        // ‹ moves to the previous day, which has no sales, and › comes back to today.
        press(a, "‹");
        assertTrue(has(a, "Dün") && has(a, "Satışlar (0)"));
        press(a, "›");
        assertTrue(has(a, "Bugün") && has(a, "Satışlar (2)"));
    }

    @Test
    public void profitWithDiscountAndStockValue() {
        ReportsActivity a = reports();
        // Cash sale: A's 20,00 line keeps 20/25 after the discount = 16,00 - 2×6,00 = 4,00;
        // credit sale: 10,00 - 6,00 = 4,00. B has no cost and stays out.
        assertEquals("8,00 ₺", row(a, "📈 Tahmini kâr"));
        // Turnover counts only the lines that have a cost: 16,00 after the discount plus 10,00 is
        // 26,00.
        assertTrue(has(a, "(cirosu 26,00 ₺)"));
        // Stock left: A 7 (70,00 / cost 42,00), B 1 (5,00).
        assertEquals("75,00 ₺", row(a, "Satış fiyatıyla"));
        assertEquals("42,00 ₺", row(a, "Alış fiyatıyla"));
    }

    @Test
    public void j30SaleDetailsAndReceipt() {
        ReportsActivity a = reports();
        // This row is the cash sale.
        click(a, "· Nakit");
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // The total is 20,00 after the 5,00 discount.
        assertTrue(((TextView) d.findViewById(android.R.id.message)).getText().toString().contains("Toplam: 20,00 ₺"));
        // The negative button shares the receipt as text.
        d.getButton(Dialog.BUTTON_NEGATIVE).performClick();
        idle();
        String receipt = sharedText(a);
        assertTrue(receipt, receipt.contains("İndirim: -5,00 ₺") && receipt.contains("TOPLAM: 20,00 ₺") && receipt.contains("Ödeme: Nakit"));
        assertTrue(receipt.contains("2 × Ayran  20,00 ₺") && receipt.contains("Bu belge mali fiş değildir."));
    }

    @Test
    public void j31VoidSale() {
        ReportsActivity a = reports();
        click(a, "· Veresiye · Ali Veli");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_NEUTRAL).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        // After voiding the credit sale, only the cash sale is left, with its two items, and the
        // ledger is empty; Ayran's stock goes back from 7 to 8.
        assertEquals(1, q("SELECT COUNT(*) FROM sales"));
        assertEquals(0, q("SELECT COUNT(*) FROM ledger"));
        assertEquals(2, q("SELECT COUNT(*) FROM sale_items"));
        assertEquals(8, q("SELECT stock FROM products WHERE name='Ayran'"));
        assertTrue(has(a, "Satışlar (1)"));
    }

    @Test
    public void j32ShareDaySummary() {
        ReportsActivity a = reports();
        click(a, "📤 Günün özetini paylaş");
        String text = sharedText(a);
        // The day total 30,00 is the 20,00 cash sale plus the 10,00 credit sale.
        assertTrue(text, text.startsWith("Barkodlu Satış — Bugün") && text.contains("Satış: 2  ·  30,00") && text.contains("Veresiye: 10,00"));
        assertTrue(text.contains("Toplam veresiye alacağı: 10,00"));
    }

    @Test
    public void j33SalesCsvAndStockMoves() throws Exception {
        ReportsActivity a = reports();
        // The stock-moves button only appears in detailed mode.
        assertFalse(has(a, "📦 Günün stok hareketlerini paylaş"));
        click(a, "📤 Satışları paylaş (Excel/CSV)");
        String csv = sharedFile(a, "text/csv");
        // A header plus three item lines: two from the cash sale and one from the credit sale.
        assertEquals(4, csv.split("\n").length);
        // The file starts with a UTF-8 BOM and uses semicolons with decimal commas.
        assertTrue(csv, csv.startsWith("\ufeffTarih;Saat;Satış No") && csv.contains(";Nakit;;111;Ayran;2;;10,00;20,00;6,00\n"));
        assertTrue(csv.contains(";Veresiye;Ali Veli;111;Ayran;1;;10,00;10,00;6,00\n"));
        a.getSharedPreferences("ayarlar", 0).edit().putBoolean("detayli", true).commit();
        // A stock-in of 5 with a note, listed as +5 Giriş.
        db.adjustStock("111", 5, "mal kabul", null);
        // The screen is opened again after the setting change, and the stock-moves button now
        // shows.
        a = reports();
        click(a, "📦 Günün stok hareketlerini paylaş");
        String moves = sharedText(a);
        assertTrue(moves, moves.contains("Stok hareketleri") && moves.contains("+5  Giriş  —  Ayran  (mal kabul)"));
    }

    @Test
    public void j34SupplyReport() throws Exception {
        ReportsActivity r = reports();
        click(r, "🧾 Sipariş listesi paylaş (düşük stok)");
        // The low-stock order list includes Simit, whose stock is 1.
        assertTrue(sharedText(r).contains("Simit"));
        click(r, "🧾 Tedarik raporu");
        Intent open = shadowOf(r).getNextStartedActivity();
        assertEquals(SupplyActivity.class.getName(), open.getComponent().getClassName());
        // Ayran goes from 7 to 0 and becomes out of stock.
        db.adjustStock("111", -7, "", null);
        // Built from the intent that the reports screen started.
        SupplyActivity a = Robolectric.buildActivity(SupplyActivity.class, open).setup().get();
        assertTrue(has(a, "Tümü (2)") && has(a, "Stoğu bitenler (1)"));
        // Ayran: stock 0, target 12 -> order 12, 12 × 6,00 = 72,00; Simit: dusuk_stok 3 - 1 = 2.
        assertTrue(has(a, "Sipariş 12") && has(a, "Sipariş 2") && has(a, "72,00 ₺"));
        click(a, "Stoğu bitenler");
        // The out-of-stock filter leaves Simit out.
        assertFalse(has(a, "Simit"));
        click(a, "🧾 Metin olarak paylaş");
        assertTrue(sharedText(a).contains("Ayran  —  mevcut 0, asgari 4, hedef 12, sipariş 12  (72,00)"));
        click(a, "📊 Excel (CSV) olarak paylaş");
        String csv = sharedFile(a, "text/csv");
        // The R1 value from the fixture comes after the 72,00 estimate in the CSV row.
        assertTrue(csv, csv.contains("111;Ayran;;0;4;12;12;6,00;72,00;R1;"));
    }

    @Test
    public void orderQuantityRule() {
        Product p = new Product("1", "x", 100, 3.5, 250, "", 0, 4, "", "", 10);
        // Stock 3.5 and target 10 give an order of 6.5, and 6.5 × 250 = 1625.
        assertEquals(6.5, new SupplyRow(p, 4).orderQuantity(), 0);
        assertEquals(1625, new SupplyRow(p, 4).estimatedCost());
        Product noTarget = new Product("2", "y", 100, 1, 0, "", 0, 4, "", "", -1);
        // With no target (-1), the order is the threshold minus the stock, 4 − 1 = 3; a cost of 0
        // gives an estimate of 0.
        assertEquals(3.0, new SupplyRow(noTarget, 4).orderQuantity(), 0);
        assertEquals(0, new SupplyRow(noTarget, 4).estimatedCost());
        // A stock of 9 is above the threshold of 3, so nothing is ordered.
        assertEquals(0.0, new SupplyRow(new Product("3", "z", 1, 9), 3).orderQuantity(), 0);
    }
}
