/*
 * Robolectric tests that drive the product list, product forms, stock dialogs and the setup wizard
 * by their visible texts, then check the results directly in the ProductDatabase tables. Each test
 * drops the database singleton and opens a fresh database; the settings prefs named ayarlar switch
 * modes such as detailed view (detayli), pictures (resimler) and the reader type (okuyucu). The
 * helpers walk the whole view tree: click finds a TextView containing a string and clicks it or
 * its nearest ancestor that has a click listener, and submit fills the newest AlertDialog's
 * EditTexts in tree order and then presses its positive button. Every interaction ends by idling
 * the main looper, so posted work and newly opened dialogs exist before the asserts run.
 */
package com.bradetor.barkodlusatis;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.camera.core.PictureCamera;

import app.actions.Product;
import app.actions.ProductDatabase;
import app.actions.StockAdjustFunction;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.time.Duration;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Products and stock and the setup wizard, driven through the screens. */
@RunWith(RobolectricTestRunner.class)
public class ProductsTest {
    /**
     * Opened in setUp and closed in tearDown; used both to set up fixtures and for the raw SQL
     * counts.
     */
    ProductDatabase db;
    SharedPreferences prefs;

    @Before
    public void setUp() {
        // Clearing the static instance makes this test get a database for its own application, not
        // one left over from an earlier test.
        ProductDatabase.instance = null;
        db = ProductDatabase.lock.getDatabase(RuntimeEnvironment.getApplication());
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("ayarlar", 0);
    }

    @After
    public void tearDown() {
        db.close();
    }

    static void idle() {
        // Runs every task queued on the main looper, so the work posted by a click is done before
        // the helper returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void views(View v, List<View> out) {
        // Pre-order depth-first: a parent comes before its children, so fields appear in layout
        // order, which submit depends on.
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) views(((ViewGroup) v).getChildAt(i), out);
        }
    }

    static View root(Object screen) {
        // Dialogs and activities have separate windows, and each is searched from its own decor
        // view.
        return screen instanceof Dialog ? ((Dialog) screen).getWindow().getDecorView() : ((Activity) screen).getWindow().getDecorView();
    }

    /** Clicks the view showing s, or its nearest clickable parent. */
    static void click(Object screen, String s) {
        List<View> all = new ArrayList<>();
        views(root(screen), all);
        for (View v : all) {
            if (v instanceof TextView && ((TextView) v).getText().toString().contains(s)) {
                while (v != null && !v.hasOnClickListeners()) v = v.getParent() instanceof View ? (View) v.getParent() : null;
                // A match with no clickable ancestor is skipped, and the search moves on to later
                // matches.
                if (v == null) continue;
                v.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no view with text " + s);
    }

    static List<EditText> fields(Object screen) {
        List<View> all = new ArrayList<>();
        views(root(screen), all);
        List<EditText> out = new ArrayList<>();
        for (View v : all) if (v instanceof EditText) out.add((EditText) v);
        return out;
    }

    /**
     * The most recently shown dialog on any screen, including one opened from inside another
     * dialog.
     */
    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Fills the latest form's fields in order and presses its positive button. */
    static AlertDialog submit(String... values) {
        AlertDialog d = dialog();
        List<EditText> f = fields(d);
        // A null value leaves that field's text as it is; fields past the end of values are not
        // touched; an empty string clears the field.
        for (int i = 0; i < values.length; i++) if (values[i] != null) f.get(i).setText(values[i]);
        // The button is pressed even if validation keeps the dialog open; tests detect that
        // through isShowing.
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        return d;
    }

    ProductsActivity open() {
        return Robolectric.buildActivity(ProductsActivity.class).setup().get();
    }

    int rows(ProductsActivity a) {
        int n = 0;
        // Only children with click listeners count as product rows, so headers or empty-state text
        // in listCard are left out.
        for (int i = 0; i < a.listCard.getChildCount(); i++) if (a.listCard.getChildAt(i).hasOnClickListeners()) n++;
        return n;
    }

    long count(String sql, String... args) {
        try (Cursor c = db.getReadableDatabase().rawQuery(sql, args)) {
            // The queries used here are COUNT(*), which always returns exactly one row, so column
            // 0 of the first row is the answer.
            c.moveToFirst();
            return c.getLong(0);
        }
    }

    void product(String code, String name, long price, double stock) {
        // Saves through the same method the screens use, with move kind OPEN and an empty note.
        db.saveProduct(new Product(code, name, price, stock), "OPEN", "");
    }

    @Test
    public void j05_setupWizardSavesScannedProductsAndFinishes() {
        String code = "8691234567890";
        // The catalog holds the 14-digit form with a leading 0, and the 13-digit scan must still
        // find it.
        db.getWritableDatabase().execSQL("INSERT INTO catalog(barcode, name) VALUES (?, ?)", new Object[]{"0" + code, "Çay 500 g"});
        // An okuyucu value of 1 makes the wizard take codes from the external reader's keystrokes.
        prefs.edit().putInt("okuyucu", 1).apply();
        SetupActivity a = Robolectric.buildActivity(SetupActivity.class).setup().get();
        // The external reader types the code and Enter; the keyboard scanner hands it to the wizard.
        a.keyboard.accumulate(code);
        a.keyboard.flushBuffer();
        assertEquals("Çay 500 g", a.nameField.getText().toString());
        a.qtyField.setText("12");
        // The decimal comma is parsed, so 15,50 is stored as 1550.
        a.priceField.setText("15,50");
        click(a, "Kaydet");
        Product p = db.findProduct(code);
        assertEquals(1550L, p.price);
        assertEquals(12.0, p.stock, 0.0);
        // Saving from the wizard logs exactly one OPEN move for the 12 units.
        assertEquals(1L, count("SELECT COUNT(*) FROM stock_moves WHERE kind = 'OPEN' AND qty = 12"));
        // A tap on the entered row loads it back into the form.
        click(a, "Çay 500 g  ·");
        assertEquals("12", a.qtyField.getText().toString());
        click(a, "Kurulumu bitir");
        assertTrue(prefs.getBoolean("kurulum_bitti", false));
        assertTrue(a.isFinishing());
    }

    @Test
    public void j05_cameraScanFillsTheWizardForm() throws Exception {
        db.getWritableDatabase().execSQL("INSERT INTO catalog(barcode, name) VALUES ('04006381333931', 'Su 0,5 L')");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        // Encodes 4006381333931 as a 300×120 EAN-13 bit matrix.
        BitMatrix m = new MultiFormatWriter().encode("4006381333931", BarcodeFormat.EAN_13, 300, 120);
        BufferedImage img = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
        // Draws the matrix in black at offset (170, 180) on a white 640×480 frame: i from 170 to
        // 469 and j from 180 to 299 index the matrix, and every other pixel is white.
        for (int i = 0; i < 640; i++) for (int j = 0; j < 480; j++) img.setRGB(i, j, m.getWidth() > i - 170 && i >= 170 && j >= 180 && j < 300 && m.get(i - 170, j - 180) ? 0 : 0xffffff);
        File f = File.createTempFile("scan", ".png");
        ImageIO.write(img, "png", f);
        // The camera class reads its frame from the file this property names.
        System.setProperty(PictureCamera.IMAGE_PROPERTY, f.getAbsolutePath());
        try {
            ActivityController<SetupActivity> c = Robolectric.buildActivity(SetupActivity.class).setup();
            // Waits up to 100 passes of 20 ms for the background decode to fill the name field;
            // idleFor moves the looper clock forward by the same 20 ms, so delayed tasks also run.
            for (int i = 0; i < 100 && c.get().nameField.getText().length() == 0; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            }
            assertEquals("Su 0,5 L", c.get().nameField.getText().toString());
            // Takes the activity through pause, stop and destroy before the property is cleared.
            c.pause().stop().destroy();
        } finally {
            // Cleared even when an assert fails, so the property does not carry over to later
            // tests in the same JVM.
            System.clearProperty(PictureCamera.IMAGE_PROPERTY);
        }
    }

    @Test
    public void j21_listSearchTabsAndTap() {
        // Stocks of 10, 0 and 2 make the tab counts one out-of-stock product and two low-stock
        // products.
        product("8690000000012", "Süt", 2500, 10);
        product("8691234567890", "Ekmek", 1000, 0);
        product("KD000001", "Vida", 50, 2);
        ProductsActivity a = open();
        assertEquals(3, rows(a));
        // Search ignores case here: ekm finds Ekmek.
        a.searchField.setText("ekm");
        assertEquals(1, rows(a));
        a.searchField.setText("");
        click(a, "Stoğu biten (1)");
        // Tab index 1 is the out-of-stock filter.
        assertEquals(1, a.filterTab);
        assertEquals(1, rows(a));
        click(a, "Düşük stok (2)");
        assertEquals(2, rows(a));
        click(a, "Tümü (3)");
        click(a, "Süt");
        assertEquals("Ürünü düzenle", shadowOf(dialog()).getTitle().toString());
        // In Simple mode "New product" opens the setup wizard.
        click(a, "Yeni ürün");
        assertEquals(SetupActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // With detayli on, tapping a product opens a list of four actions instead of the edit
        // form; j24 uses items 1, 2 and 3 for stock in, stock out and history.
        prefs.edit().putBoolean("detayli", true).apply();
        click(a, "Süt");
        assertEquals(4, shadowOf(dialog()).getItems().length);
    }

    @Test
    public void j22_addProductInDetailedMode() {
        prefs.edit().putBoolean("detayli", true).apply();
        db.getWritableDatabase().execSQL("INSERT INTO catalog(barcode, name) VALUES ('08690000000012', 'Süt 1 L')");
        ProductsActivity a = open();
        click(a, "Yeni ürün");
        // The empty barcode gets the first KD code, and 2,50, 1,20 and 2,00 become 250, 120 and
        // 200; 10 is the minimum stock, and the blank target is stored as -1.
        submit("", "Cıvata M8", "2,50", "100", "adet", "1,20", "2,00", "10", "", "A3", "");
        Product kd = db.findProduct("KD000001");
        assertEquals("Cıvata M8", kd.name);
        assertEquals(250L, kd.price);
        assertEquals(120L, kd.cost);
        assertEquals(200L, kd.price2);
        assertEquals(10.0, kd.minStock, 0.0);
        assertEquals(-1.0, kd.targetStock, 0.0);
        click(a, "Yeni ürün");
        // A barcode known to the catalog with an empty name takes the catalog name, and the
        // 13-digit entry matches the 14-digit catalog row.
        submit("8690000000012", "", "30", "5");
        assertEquals("Süt 1 L", db.findProduct("8690000000012").name);
        click(a, "Yeni ürün");
        // A barcode that already exists is refused: the form stays open with its fields, and the
        // saved product is not changed.
        AlertDialog d = submit("8690000000012", "Başka", "1", "1");
        assertTrue(d.isShowing());
        assertTrue(fields(d).size() > 0);
        assertEquals("Süt 1 L", db.findProduct("8690000000012").name);
        assertEquals(2, rows(a));
    }

    @Test
    public void j23_editLogsCountAndDeleteRemovesPicture() {
        product("8690000000012", "Süt", 2500, 10);
        db.saveProductImage("8690000000012", new byte[]{1, 2, 3});
        ProductsActivity a = open();
        click(a, "Süt");
        // Changing the stock from 10 to 7 in the edit form logs a COUNT move of -3, the
        // difference.
        submit("Süt 1 L", "27,50", "7");
        Product p = db.findProduct("8690000000012");
        assertEquals("Süt 1 L", p.name);
        assertEquals(2750L, p.price);
        assertEquals(1L, count("SELECT COUNT(*) FROM stock_moves WHERE kind = 'COUNT' AND qty = -3"));
        click(a, "Süt 1 L");
        // The neutral button asks to delete, and the positive button of the next dialog confirms
        // it.
        dialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(db.findProduct("8690000000012"));
        // Deleting the product also removes its picture row.
        assertEquals(0L, count("SELECT COUNT(*) FROM product_images"));
        assertEquals(0, rows(a));
    }

    @Test
    public void j24_stockInOutAndHistory() {
        prefs.edit().putBoolean("detayli", true).apply();
        product("8690000000012", "Süt", 2500, 10);
        ProductsActivity a = open();
        click(a, "Süt");
        // Item 1 is stock in; the form takes quantity, cost and note.
        shadowOf(dialog()).clickOnItem(1);
        idle();
        submit("5", "18,00", "Depo");
        assertEquals(15.0, db.findProduct("8690000000012").stock, 0.0);
        // The stock-in cost replaces the product cost: 18,00 becomes 1800.
        assertEquals(1800L, db.findProduct("8690000000012").cost);
        click(a, "Süt");
        shadowOf(dialog()).clickOnItem(2);
        idle();
        // Taking 16 out of 15 is refused: the dialog stays open and the stock does not change.
        AlertDialog d = submit("16", "Fire");
        assertTrue(d.isShowing());
        assertEquals(15.0, db.findProduct("8690000000012").stock, 0.0);
        // This submit goes to the stock-out dialog that is still open.
        submit("4", "Fire");
        assertEquals(11.0, db.findProduct("8690000000012").stock, 0.0);
        click(a, "Süt");
        shadowOf(dialog()).clickOnItem(3);
        idle();
        String history = shadowOf(dialog()).getMessage().toString();
        // Three lines in all, and the refused 16 adds none.
        assertEquals(3, history.split("\n").length);
    }

    @Test
    public void j25_bulkPriceChangeOverTheFilter() {
        product("8690000000012", "Süt", 1234, 10);
        db.saveProduct(new Product("8691234567890", "Ekmek", 1000, 0, 0L, "", 900L, -1, "", "", -1), "OPEN", "");
        ProductsActivity a = open();
        // A bulk price change applies only to the products in the current filter, here the
        // out-of-stock Ekmek.
        click(a, "Stoğu biten");
        click(a, "Toplu fiyat");
        // A change of -100% is refused, and the form stays open.
        AlertDialog form = submit("-100");
        assertTrue(form.isShowing());
        // Plus 10%, then confirm: 1000 becomes 1100 and price2 900 becomes 990, while Süt, outside
        // the filter, keeps 1234.
        submit("10");
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1100L, db.findProduct("8691234567890").price);
        assertEquals(990L, db.findProduct("8691234567890").price2);
        assertEquals(1234L, db.findProduct("8690000000012").price);
        click(a, "Tümü");
        click(a, "Toplu fiyat");
        submit("10");
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // 1234 × 1.1 = 1357.4, rounded to the nearest 5 kuruş.
        assertEquals(1355L, db.findProduct("8690000000012").price);
        // A price2 of 0 stays 0 after the percentage change.
        assertEquals(0L, db.findProduct("8690000000012").price2);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void j26_pictureFromGalleryAndCamera() throws Exception {
        // The resimler setting turns on product pictures, so the edit form offers Resim ekle.
        prefs.edit().putBoolean("resimler", true).apply();
        product("8690000000012", "Süt", 2500, 10);
        ProductsActivity a = open();
        // A 640×320 PNG in the cache dir, handed back as the gallery result.
        File picture = new File(a.getCacheDir(), "secilen.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(640, 320, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        click(a, "Süt");
        AlertDialog form = dialog();
        click(form, "Resim ekle");
        // Item 1 starts the gallery pick.
        shadowOf(dialog()).clickOnItem(1);
        idle();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        idle();
        form.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The picture is stored under the 14-digit form of the barcode.
        assertEquals(1L, count("SELECT COUNT(*) FROM product_images WHERE barcode = '08690000000012'"));
        // Shrunk so that the longest side is 160 px.
        assertEquals(160, app.actions.ProductImages.loadBitmap(a, "8690000000012").getWidth());
        // Camera: the camera app writes the photo to the FileProvider file it was given.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        click(a, "Süt");
        form = dialog();
        click(form, "Resim ekle");
        // With camera permission granted there are three items: 0 camera, 1 gallery, 2 remove.
        assertEquals(3, shadowOf(dialog()).getItems().length);
        shadowOf(dialog()).clickOnItem(0);
        idle();
        Intent shot = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        Uri target = shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output Uri uses the app's FileProvider authority.
        assertEquals("com.bradetor.barkodlusatis.files", target.getAuthority());
        // Writing urun_foto.jpg into the cache does what the camera app would do with the given
        // Uri.
        try (FileOutputStream out = new FileOutputStream(new File(a.getCacheDir(), "urun_foto.jpg"))) {
            Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(a).receiveResult(shot, Activity.RESULT_OK, null);
        idle();
        // Once the result is handled, the temporary photo file is gone.
        assertFalse(new File(a.getCacheDir(), "urun_foto.jpg").exists());
        // Remove, then save: the stored picture is deleted.
        click(form, "Resim ekle");
        // Item 2 removes the picture, and the removal is applied when the form is saved.
        shadowOf(dialog()).clickOnItem(2);
        idle();
        form.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0L, count("SELECT COUNT(*) FROM product_images"));
    }

    @Test
    public void rules_kdCodesValidationAndStockOutBound() {
        // With no KD products the first code is KD000001; after that, codes follow the highest
        // one, so KD000041 leads to KD000042.
        assertEquals("KD000001", db.nextBarcode());
        product("KD000041", "Parça", 100, 5);
        assertEquals("KD000042", db.nextBarcode());
        // validateDraft returns the error message through getSecond(), or null when the draft is
        // valid; the second slot is the cost and the fourth the minimum stock.
        assertEquals("Alış fiyatı geçersiz", ProductsActivity.validateDraft(Arrays.asList("", "abc", "", "", "", "", "")).getSecond());
        assertEquals("Asgari stok geçersiz", ProductsActivity.validateDraft(Arrays.asList("", "", "", "-2", "", "", "")).getSecond());
        // kg in the first slot with every other slot blank is valid.
        assertNull(ProductsActivity.validateDraft(Arrays.asList("kg", "", "", "", "", "", "")).getSecond());
        ProductsActivity a = open();
        Product p = db.findProduct("KD000041");
        // With false the function takes stock out; asking for 6 of 5 returns the error text
        // instead of null.
        Object error = new StockAdjustFunction(false, p, a).invoke(Arrays.asList("6", ""));
        assertEquals("Stok yetersiz (mevcut 5)", error);
        // Taking exactly the 5 available is allowed and leaves a stock of 0.
        assertNull(new StockAdjustFunction(false, p, a).invoke(Arrays.asList("5", "")));
        assertEquals(0.0, db.findProduct("KD000041").stock, 0.0);
    }
}
