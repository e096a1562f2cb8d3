/*
 * Exercises ProductDatabase without any screen: catalog import from the bundled asset, sales with
 * their stock and ledger effects, the sales summary, barcode normalising and formatting, and CSV
 * import with KD codes. setUp clears the static instance and takes a new one from getInstance, and
 * tearDown closes it and clears it again, so tests do not share an open database. Money is in
 * hundredths and stock is a double.
 */
package com.bradetor.barkodlusatis;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.SharedPreferences;
import android.database.Cursor;

import app.actions.CartLine;
import app.actions.CatalogImportTask;
import app.actions.Product;
import app.actions.ProductDatabase;
import app.actions.SaleItem;
import app.actions.SalesSummary;
import app.misc.BarcodeFormatter;
import app.misc.ImportState;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The data rules the jobs rest on: catalog import, sales, summaries, barcodes, KD codes. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    Application app;
    ProductDatabase db;

    @Before
    public void setUp() {
        ProductDatabase.instance = null;
        app = RuntimeEnvironment.getApplication();
        db = ProductDatabase.getInstance(app);
    }

    @After
    public void tearDown() {
        db.close();
        ProductDatabase.instance = null;
    }

    /**
     * Reads the first column of the first row as a long; -1 when there is no row.
     */
    long queryLong(String sql) {
        try (Cursor c = db.getReadableDatabase().rawQuery(sql, null)) {
            return c.moveToFirst() ? c.getLong(0) : -1;
        }
    }

    static ArrayList<CartLine> cart(CartLine... lines) {
        ArrayList<CartLine> l = new ArrayList<>();
        for (CartLine x : lines) l.add(x);
        return l;
    }

    /** The bundled urunler.tsv fills the catalog; version and count go to the katalog prefs. */
    @Test
    public void catalogImportTaskFillsCatalogFromAsset() {
        SharedPreferences prefs = app.getSharedPreferences("katalog", 0);
        // Set to true beforehand, so the assert after invoke shows the task clears the flag
        // itself.
        ImportState.running = true;
        new CatalogImportTask(app, prefs, "7").invoke();
        assertFalse(ImportState.running);
        assertEquals("7", prefs.getString("surum", null));
        assertEquals(3, prefs.getInt("adet", 0));
        assertEquals(3, queryLong("SELECT COUNT(*) FROM catalog"));
        // stored under the padded key, found with or without the leading zero
        assertEquals("Çay 1 kg", db.findCatalogName("8690000000011"));
        assertEquals("Çay 1 kg", db.findCatalogName("08690000000011"));
        assertNull(db.findCatalogName("999"));
    }

    @Test
    public void recordSaleLowersStockAndWritesLedgerForCredit() throws Exception {
        db.quickSetProduct("123", "Su", 500, 10);
        long ali = db.addCustomer("Ali", "555");
        // The subtotal is 500 × 2 + 250 × 1 = 1250, less the discount of 100, giving 1150, which a
        // CREDIT sale also puts in the ledger. The line with a null barcode changes no stock.
        db.recordSale(cart(new CartLine("123", "Su", 500, 2.0, ""), new CartLine(null, "Poşet", 250, 1.0, "")), "CREDIT", ali, null, 100);
        // Stock goes from 10 to 8 and is found under the 14-digit padded barcode.
        assertEquals(8.0, db.findProduct("00000000000123").stock, 1e-9);
        assertEquals(1150, db.ledgerBalance());
        assertEquals(1150, queryLong("SELECT total FROM sales"));
        List items = db.listSaleItems(queryLong("SELECT id FROM sales"));
        assertEquals(2, items.size());
        assertEquals(1000, ((SaleItem) items.get(0)).total);
        // Sale items keep the normalised barcode, not the "123" that was passed in.
        assertEquals("00000000000123", ((SaleItem) items.get(0)).barcode);
        // a cash sale writes no ledger entry; a discount larger than the subtotal gives 0
        db.recordSale(cart(new CartLine("123", "Su", 500, 1.0, "")), "CASH", null, 1000L, 9999);
        // Stock goes from 8 to 7, and the short and padded barcodes reach the same product.
        assertEquals(7.0, db.findProduct("123").stock, 1e-9);
        assertEquals(1150, db.ledgerBalance());
        // The total 500 - 9999 would be negative, so it is stored as 0.
        assertEquals(0, queryLong("SELECT total FROM sales WHERE pay = 'CASH'"));
    }

    @Test
    public void summarizeSalesGivesTotalsAndExpectedCash() throws Exception {
        long now = System.currentTimeMillis();
        long ali = db.addCustomer("Ali", "");
        db.recordSale(cart(new CartLine(null, "A", 1000, 1.0, "")), "CASH", null, null, 0);
        // The card total is 700 × 2 - 100 = 1300, so the discount comes off the sale it was given
        // with.
        db.recordSale(cart(new CartLine(null, "B", 700, 2.0, "")), "CARD", null, null, 100);
        db.recordSale(cart(new CartLine(null, "C", 300, 1.0, "")), "CREDIT", ali, null, 0);
        db.recordCashMove(5000, "OPEN", "");
        db.recordCashMove(200, "IN", "");
        db.recordCashMove(50, "OUT", "");
        db.recordPayment(ali, 300, "");
        SalesSummary s = db.summarizeSales(now - 60_000, now + 60_000);
        assertEquals(3, s.saleCount);
        assertEquals(1000 + 1300 + 300, s.total);
        assertEquals(1000, s.cash);
        assertEquals(1300, s.card);
        assertEquals(300, s.credit);
        assertEquals(100, s.discount);
        assertEquals(300, s.collections);
        // Expected cash is opening + cash sales + collections + IN - OUT: 5000 + 1000 + 300 + 200
        // - 50 = 6450, with card and credit sales left out.
        assertEquals(5000 + 1000 + 300 + 200 - 50, s.expected());
        // The 300 credit sale and the 300 payment cancel each other in the ledger.
        assertEquals(0, db.ledgerBalance());
        // A window that starts after every sale counts none of them.
        assertEquals(0, db.summarizeSales(now + 60_000, now + 120_000).saleCount);
    }

    @Test
    public void barcodesAreNormalisedAndFormatted() {
        // Digits are trimmed and left-padded to 14. KD codes are kept as they are, and a 15-digit
        // code is neither padded nor cut.
        assertEquals("00000000000123", BarcodeFormatter.normalize(" 123 "));
        assertEquals("KD000001", BarcodeFormatter.normalize("KD000001"));
        assertEquals("123456789012345", BarcodeFormatter.normalize("123456789012345"));
        // format drops the padding zeros again.
        assertEquals("123", BarcodeFormatter.format("00000000000123"));
        assertEquals("KD000001", BarcodeFormatter.format("KD000001"));
        db.quickSetProduct("0123", "Şeker 1 kg", 4550, 3);
        // "0123" and "123" normalise to the same key.
        Product p = db.findProduct("123");
        assertEquals("00000000000123", p.barcode);
        assertEquals(4550, p.price);
        // search ignores case and Turkish accents, and numeric tokens ignore leading zeros
        assertEquals(1, db.searchProducts(0, 5, 50, "ŞEKER").size());
        assertEquals(1, db.searchProducts(0, 5, 50, "seker").size());
        assertEquals(1, db.searchProducts(0, 5, 50, "0123").size());
    }

    @Test
    public void csvImportGivesKdCodesToRowsWithoutBarcode() throws Exception {
        // The input has a UTF-8 BOM, a header row, semicolon separators and comma decimals, and
        // two rows have an empty barcode.
        String csv = "\ufeffbarkod;ad;fiyat;adet\n;Ekmek;7,50;20\n;Simit;5;10\n8690000000011;Çay 1 kg;120,00;4\n";
        assertEquals(3, db.importProductsCsv(new ByteArrayInputStream(csv.getBytes(StandardCharsets.UTF_8))));
        // Rows without a barcode get KD000001 and KD000002 in file order, so nextBarcode then
        // offers KD000003.
        assertEquals("Ekmek", db.findProduct("KD000001").name);
        assertEquals(750, db.findProduct("KD000001").price);
        assertEquals(10.0, db.findProduct("KD000002").stock, 1e-9);
        assertEquals("KD000003", db.nextBarcode());
        // "120,00" becomes 12000, and the row is found by its padded form.
        assertEquals(12000, db.findProduct("08690000000011").price);
        // each new product logs its quantity as an OPEN stock move
        assertEquals(3, db.listStockMoves(0, Long.MAX_VALUE, null, 100).size());
    }
}
