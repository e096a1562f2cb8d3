/*
 * Runs a first-time setup screen where each shelf product is looked up by barcode, filled in from
 * the saved product or the built-in name list, and saved with its quantity and selling price.
 * Barcodes arrive from the camera scanner, the keyboard scanner or the "Look up code" button, and
 * all of them go through onBarcodeScanned, which fills the form. save validates the form, writes
 * the product, and records the barcode in the session list that drawEntered renders. The scan mode
 * is shared state: setMode starts or stops the camera, and dispatchKeyEvent routes keys to the
 * keyboard scanner only in mode 1.
 */
package com.bradetor.barkodlusatis;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.view.PreviewView;

import java.util.ArrayList;

import app.actions.ActionClickListener3;
import app.actions.CameraScanner;
import app.actions.ItemClickListener;
import app.actions.KeyboardScanner;
import app.actions.Product;
import app.actions.ProductDatabase;
import app.actions.SalesUi;
import app.actions.SetupCallbacks;
import app.misc.BarcodeFormatter;
import app.misc.NumberFormats;
import app.misc.NumberParser;
import app.misc.Strings;
import kotlin.Unit;

/**
 * İlk kurulum sihirbazı: raftaki ürünün barkodu okutulur (kamera ya da harici okuyucu) ya da
 * yazılır, ad hazır listeden gelir, mevcut adet ve satış fiyatı kaydedilir.
 */
public final class SetupActivity extends AppCompatActivity {

    /** 0 camera, 1 external (keyboard) reader; starts from the "okuyucu" setting. */
    public int mode;
    public CameraScanner scanner;
    public KeyboardScanner keyboard;
    public PreviewView previewView;
    public LinearLayout tabsRow;
    public EditText codeField;
    public EditText nameField;
    public EditText qtyField;
    public EditText priceField;
    public TextView statusLabel;
    public LinearLayout enteredList;
    /** Barcodes saved in this session, newest last. */
    public final ArrayList<String> entered = new ArrayList<>();

    /**
     * Each call asks ProductDatabase.lock for the database with this activity as context; no
     * reference is kept in a field.
     */
    public final ProductDatabase getDb() {
        return ProductDatabase.lock.getDatabase(this);
    }

    /**
     * Converts the given value through SetupCallbacks (selector 2) and is used for every pixel
     * size in the layout here, such as the 180-high preview and the 4 and 8 margins.
     */
    private int dp(int value) {
        return ((Number) new SetupCallbacks(this, 2).invoke(value)).intValue();
    }

    /**
     * Adds a single-line EditText to the end of the column, so the call order sets the order of
     * the fields on screen.
     */
    private EditText field(LinearLayout column, String hint, int inputType) {
        EditText edit = new EditText(this);
        edit.setHint(hint);
        edit.setInputType(inputType);
        edit.setSingleLine();
        column.addView(edit);
        return edit;
    }

    @Override
    public void onCreate(Bundle saved) {
        super.onCreate(saved);
        // Both scanners share the SetupCallbacks target, with selectors 0 and 1, so either input
        // path can reach this activity.
        scanner = new CameraScanner(this, new SetupCallbacks(this, 0));
        keyboard = new KeyboardScanner(this, new SetupCallbacks(this, 1));
        // Only a stored 1 selects the external reader; any other stored value, and a missing key,
        // fall back to camera mode 0.
        mode = getSharedPreferences("ayarlar", MODE_PRIVATE).getInt("okuyucu", 0) == 1 ? 1 : 0;
        LinearLayout column = SalesUi.createColumn(this);
        column.addView(SalesUi.createLabel(this, Strings.localized(
                "Raftaki her ürünün barkodunu okutun; ad hazır listeden gelir (yoksa yazın). Mevcut adedi ve satış fiyatını girip kaydedin. Bitince \"Kurulumu bitir\".",
                "Scan the barcode of each product on the shelf; the name comes from the built-in list (type it if missing). Enter the quantity and selling price and save. Tap \"Finish setup\" when done."),
                13, SalesUi.colorMuted, false));
        tabsRow = new LinearLayout(this);
        tabsRow.setOrientation(LinearLayout.HORIZONTAL);
        column.addView(tabsRow, SalesUi.marginLayoutParams(this, 10));
        previewView = new PreviewView(this);
        column.addView(previewView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(180)));
        LinearLayout form = SalesUi.createCard(this);
        // 524289 is TYPE_CLASS_TEXT with TYPE_TEXT_FLAG_NO_SUGGESTIONS, so typed codes are not
        // autocorrected.
        codeField = field(form, Strings.localized("Barkod (okutun ya da yazın)", "Barcode (scan or type)"), 524289);
        form.addView(SalesUi.createSecondaryButton(this, Strings.localized("Kodu getir", "Look up code"), () -> {
            // Whitespace-only input does nothing, so the form is never refilled from an empty
            // code.
            String code = codeField.getText().toString().trim();
            if (code.length() > 0) {
                onBarcodeScanned(code);
            }
            return Unit.INSTANCE;
        }));
        // 16385 is TYPE_CLASS_TEXT with TYPE_TEXT_FLAG_CAP_SENTENCES.
        nameField = field(form, Strings.localized("Ürün adı", "Name"), 16385);
        // 8194 is TYPE_CLASS_NUMBER with TYPE_NUMBER_FLAG_DECIMAL, so fractional quantities such
        // as 2.5 can be typed. The price field below uses the same type.
        qtyField = field(form, Strings.localized("Mevcut adet", "Quantity on hand"), 8194);
        priceField = field(form, Strings.localized("Satış fiyatı (₺)", "Selling price (₺)"), 8194);
        statusLabel = SalesUi.createLabel(this, "", 12.5f, SalesUi.colorDanger, false);
        form.addView(statusLabel);
        form.addView(SalesUi.createPrimaryButton(this, Strings.localized("Kaydet", "Save"), () -> {
            save();
            return Unit.INSTANCE;
        }), SalesUi.marginLayoutParams(this, 8));
        column.addView(form, SalesUi.marginLayoutParams(this, 10));
        enteredList = SalesUi.createCard(this);
        column.addView(enteredList, SalesUi.marginLayoutParams(this, 10));
        column.addView(SalesUi.createPrimaryButton(this, Strings.localized("Kurulumu bitir", "Finish setup"), () -> {
            finishSetup();
            return Unit.INSTANCE;
        }), SalesUi.marginLayoutParams(this, 12));
        SalesUi.INSTANCE.showWithHeader(this, Strings.localized("Kurulum", "Setup"), column);
        // The tabs and session list are drawn once the views they write into exist. The camera
        // itself is started later, by onResume.
        drawTabs();
        drawEntered();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies the current mode, which restarts the camera that onPause stopped if mode is 0
        // and permission is held.
        setMode(mode);
    }

    @Override
    public void onPause() {
        super.onPause();
        scanner.stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After shutdown the scanner's executor accepts no more work, so the scanner is not reused
        // beyond this point.
        scanner.executor.shutdown();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // In external-reader mode the keyboard scanner gets each key first; events it does not
        // consume still reach the normal dispatch.
        if (mode == 1 && keyboard.onKeyEvent(event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private void drawTabs() {
        // Rebuilds both tabs from scratch so that the highlighted tab always matches the current
        // mode.
        tabsRow.removeAllViews();
        String[] labels = {Strings.localized("📷 Kamera", "📷 Camera"), Strings.localized("⌨ Harici okuyucu", "⌨ External reader")};
        for (int i = 0; i < labels.length; i++) {
            boolean active = i == mode;
            TextView tab = SalesUi.createTab(this, labels[i], active, new ActionClickListener3(this, i, 2));
            // Zero width with weight 1 splits the row evenly between the two tabs.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
            lp.rightMargin = dp(4);
            tabsRow.addView(tab, lp);
        }
    }

    /**
     * Shows the preview and starts the camera for mode 0, or stops it and hides the preview for
     * any other value. When camera permission is missing, the start is deferred to
     * onRequestPermissionsResult.
     */
    public final void setMode(int newMode) {
        mode = newMode;
        drawTabs();
        if (mode == 0) {
            previewView.setVisibility(View.VISIBLE);
            if (checkSelfPermission("android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{"android.permission.CAMERA"}, 9);
            } else {
                scanner.start(previewView);
            }
        } else {
            scanner.stop();
            previewView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results) {
        super.onRequestPermissionsResult(requestCode, permissions, results);
        // Starts the camera only if the grant answers request 9 and the user has not switched to
        // the external reader while the dialog was open.
        if (requestCode == 9 && results.length > 0 && results[0] == PackageManager.PERMISSION_GRANTED && mode == 0) {
            scanner.start(previewView);
        }
    }

    /** Fills the form for a scanned or typed code: the saved product, else the built-in list's name. */
    public final void onBarcodeScanned(String code) {
        // The normalized code is the database key, while the field shows the formatted form; save
        // normalizes again, so either form can be saved.
        String barcode = BarcodeFormatter.normalize(code);
        codeField.setText(BarcodeFormatter.format(barcode));
        statusLabel.setText("");
        Product product = getDb().findProduct(barcode);
        if (product != null) {
            nameField.setText(product.name);
            qtyField.setText(NumberFormats.formatDecimal(product.stock));
            // Price is stored in hundredths and shown with a comma separator; for example, 1000
            // becomes "10,00" and 1005 becomes "10,05".
            priceField.setText(String.format("%d,%02d", product.price / 100, product.price % 100));
        } else {
            // A barcode not yet saved only takes its name from the catalog. Quantity and price are
            // cleared so that values from a previous product are not saved by mistake.
            String name = getDb().findCatalogName(barcode);
            nameField.setText(name != null ? name : "");
            qtyField.setText("");
            priceField.setText("");
        }
        (nameField.getText().length() == 0 ? nameField : qtyField).requestFocus();
    }

    public final void selectProduct(String barcode) {
        onBarcodeScanned(barcode);
    }

    /**
     * Checks code, then name, then quantity, then price, and shows only the first failure. A
     * negative quantity is rejected, while zero is accepted.
     */
    public final void save() {
        String code = codeField.getText().toString().trim();
        String name = nameField.getText().toString().trim();
        Long price = NumberParser.parseAmount(priceField.getText().toString());
        Double qty = NumberFormats.parseDecimal(qtyField.getText().toString());
        String error = null;
        if (code.length() == 0) {
            error = Strings.localized("Önce barkodu okutun ya da yazın", "Scan or type the barcode first");
        } else if (name.length() == 0) {
            error = Strings.localized("Ürün adı gerekli", "Product name required");
        } else if (qty == null || qty < 0.0d) {
            error = Strings.localized("Geçerli bir adet girin", "Enter a valid quantity");
        } else if (price == null) {
            error = Strings.localized("Geçerli bir fiyat girin", "Enter a valid price");
        }
        if (error != null) {
            statusLabel.setText(error);
            return;
        }
        String barcode = BarcodeFormatter.normalize(code);
        getDb().quickSetProduct(barcode, name, price, qty);
        // Removing before adding keeps each barcode once and moves a re-saved one to the end; for
        // example, [A, B] after saving A becomes [B, A].
        entered.remove(barcode);
        entered.add(barcode);
        // Clears the form and the status only after a successful write, so a failed save keeps
        // what the user typed.
        codeField.setText("");
        nameField.setText("");
        qtyField.setText("");
        priceField.setText("");
        statusLabel.setText("");
        Toast.makeText(this, Strings.localized("Kaydedildi: ", "Saved: ") + name, Toast.LENGTH_SHORT).show();
        drawEntered();
    }

    private void drawEntered() {
        enteredList.removeAllViews();
        // The count includes barcodes that have no product in the database, though the loop below
        // skips their rows.
        enteredList.addView(SalesUi.createLabel(this, Strings.localized("Bu oturumda girilen ürünler: ", "Products entered in this session: ") + entered.size(),
                13, SalesUi.colorMuted, true));
        // Walks backwards so that the most recently saved product is listed first.
        for (int i = entered.size() - 1; i >= 0; i--) {
            Product product = getDb().findProduct(entered.get(i));
            if (product == null) {
                continue;
            }
            TextView row = SalesUi.createLabel(this, product.name + "  ·  " + NumberFormats.formatDecimal(product.stock) + "  ·  "
                    + NumberParser.format(product.price), 14, SalesUi.colorText, false);
            row.setPadding(0, dp(8), 0, dp(8));
            row.setOnClickListener(new ItemClickListener(this, product, 3));
            enteredList.addView(row);
        }
    }

    public final void finishSetup() {
        // apply writes the setup-finished flag to "ayarlar" asynchronously before the activity
        // closes.
        getSharedPreferences("ayarlar", MODE_PRIVATE).edit().putBoolean("kurulum_bitti", true).apply();
        finish();
    }
}
