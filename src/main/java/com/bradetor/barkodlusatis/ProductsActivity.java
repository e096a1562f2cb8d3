/*
 * Builds the frame once in onCreate and redraws the tab counts and product rows in refreshList,
 * which onResume runs and which search typing reaches through SearchTextWatcher kind 1. Each query
 * combines three inputs read fresh every time: filterTab, the low-stock limit from the "ayarlar"
 * settings and the search text. Row taps go to ItemClickListener kind 1. showEditDialog and
 * showStockDialog build field lists and hand the entered values to StockAdjustFunction.
 * buildDetailFields and validateDraft are two halves of the detailed-mode fields: one writes them
 * in a fixed order, the other reads them back by position.
 */
package com.bradetor.barkodlusatis;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import app.actions.ActionClickListener3;
import app.actions.DialogUtil;
import app.actions.ItemClickListener;
import app.actions.Product;
import app.actions.ProductDatabase;
import app.actions.ProductDeleteAction;
import app.actions.ProductImageHolder;
import app.actions.ProductImages;
import app.actions.ProductSaveFunction;
import app.actions.ProductsAction;
import app.actions.SalesUi;
import app.actions.SearchTextWatcher;
import app.actions.StockAdjustFunction;
import app.actions.StockItem;
import app.actions.TextFieldSpec;
import app.misc.BarcodeFormatter;
import app.misc.NumberFormats;
import app.misc.NumberParser;
import app.misc.Strings;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;

/** Ürün ve stok: arama, filtre sekmeleri, ürün listesi, ekleme/düzenleme ve stok hareketleri. */
public final class ProductsActivity extends AppCompatActivity {
    /** At most this many rows are drawn; the count line says when more match. */
    public static final int LIMIT = 300;

    /**
     * Built lazily by ProductsAction kind 2; getRepository casts it on each call.
     */
    public final Lazy repository = LazyKt.lazy(new ProductsAction(this, 2));
    /** Filter tab: 0 all, 1 out of stock, 2 low stock. */
    public int filterTab;
    public EditText searchField;
    public ProductImageHolder imageEditor;
    public LinearLayout tabsRow;
    public LinearLayout listCard;
    public TextView countLabel;

    public final ProductDatabase getRepository() {
        return (ProductDatabase) repository.getValue();
    }

    private int dp(int value) {
        // A new ProductSaveFunction kind 0 is made on each call, and its Number result is taken as
        // an int.
        return ((Number) new ProductSaveFunction(this, 0).invoke(value)).intValue();
    }

    private int lowStock() {
        // Read on every refresh, so a changed limit applies at once; it is 3 when the setting was
        // never saved.
        return getSharedPreferences("ayarlar", MODE_PRIVATE).getInt("dusuk_stok", 3);
    }

    private String query() {
        // Returns the empty string until onCreate has built the search field, so early callers
        // pass an empty query.
        return searchField == null ? "" : searchField.getText().toString();
    }

    @Override
    public void onCreate(Bundle saved) {
        super.onCreate(saved);
        // Registers the picture launchers, which must happen before the activity starts.
        imageEditor = new ProductImageHolder(this);
        LinearLayout column = SalesUi.createColumn(this);
        searchField = new EditText(this);
        searchField.setHint(Strings.localized("🔍  Ara: ad, barkod, not, raf", "🔍  Search: name, barcode, note, shelf"));
        searchField.setSingleLine();
        searchField.addTextChangedListener(new SearchTextWatcher(this, 1));
        column.addView(searchField);
        LinearLayout buttons = new LinearLayout(this);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams left = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        left.rightMargin = dp(6);
        buttons.addView(SalesUi.createPrimaryButton(this, Strings.localized("➕ Yeni ürün", "➕ New product"), new ProductsAction(this, 0)), left);
        buttons.addView(SalesUi.createSecondaryButton(this, Strings.localized("% Toplu fiyat", "% Bulk price"), new ProductsAction(this, 1)),
                new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        column.addView(buttons, SalesUi.marginLayoutParams(this, 8));
        tabsRow = new LinearLayout(this);
        tabsRow.setOrientation(LinearLayout.HORIZONTAL);
        column.addView(tabsRow, SalesUi.marginLayoutParams(this, 10));
        countLabel = SalesUi.createLabel(this, "", 12, SalesUi.colorMuted, false);
        column.addView(countLabel, SalesUi.marginLayoutParams(this, 6));
        listCard = SalesUi.createCard(this);
        column.addView(listCard, SalesUi.marginLayoutParams(this, 6));
        SalesUi.INSTANCE.showWithHeader(this, Strings.localized("Ürün ve stok", "Products & stock"), column);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshList();
    }

    public final void updateFilterTabs() {
        // Skips the work when called before onCreate has created the tab row.
        if (tabsRow == null) {
            return;
        }
        tabsRow.removeAllViews();
        String q = query();
        int low = lowStock();
        String[] labels = {Strings.localized("Tümü", "All"), Strings.localized("Stoğu biten", "Out of stock"), Strings.localized("Düşük stok", "Low stock")};
        for (int i = 0; i < labels.length; i++) {
            boolean active = i == filterTab;
            // Each tab shows its own count for the current query, e.g. "Stoğu biten (4)", so one
            // refresh makes three countProducts calls here plus one in refreshList; a tap goes to
            // ActionClickListener3 with the tab index.
            TextView tab = SalesUi.createTab(this, labels[i] + " (" + getRepository().countProducts(i, low, q) + ")", active, new ActionClickListener3(this, i, 0));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
            lp.rightMargin = dp(4);
            tabsRow.addView(tab, lp);
        }
    }

    public final void refreshList() {
        if (listCard == null) {
            return;
        }
        // Tabs are rebuilt first, so their counts and the highlighted tab follow the same query
        // and filter as the list.
        updateFilterTabs();
        String q = query();
        int low = lowStock();
        // At most LIMIT rows come back; the separate count below is the full number of matches.
        List list = getRepository().searchProducts(filterTab, low, LIMIT, q);
        int count = getRepository().countProducts(filterTab, low, q);
        // The longer text shows only when rows were cut, e.g. 450 matches with LIMIT 300 gives
        // "450 products; showing the first 300".
        countLabel.setText(count > list.size()
                ? Strings.localized(count + " ürün; ilk " + list.size() + " gösteriliyor", count + " products; showing the first " + list.size())
                : Strings.localized(count + " ürün", count + " products"));
        listCard.removeAllViews();
        if (list.isEmpty()) {
            // The card was cleared above; the empty label is added and the loop below draws
            // nothing.
            listCard.addView(SalesUi.createLabel(this, Strings.localized("Ürün yok", "No products"), 14, SalesUi.colorMuted, false));
        }
        // Read once per refresh; when it is off no image is loaded and each row starts with its
        // text column.
        boolean pictures = getSharedPreferences("ayarlar", MODE_PRIVATE).getBoolean("resimler", false);
        for (Object o : list) {
            Product p = (Product) o;
            LinearLayout row = new LinearLayout(this);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(0, dp(8), 0, dp(8));
            if (pictures) {
                // A picture is loaded by barcode for every drawn row, so up to LIMIT loads per
                // refresh.
                Bitmap bitmap = ProductImages.loadBitmap(this, p.barcode);
                ImageView thumb = ProductImages.createImageView(this, 40);
                thumb.setImageBitmap(bitmap);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(40), dp(40));
                lp.rightMargin = dp(10);
                row.addView(thumb, lp);
            }
            LinearLayout texts = new LinearLayout(this);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.addView(SalesUi.createLabel(this, p.name, 15, SalesUi.colorText, true));
            // The barcode is shown without its zero padding, and stock at or below zero is
            // coloured as danger.
            texts.addView(SalesUi.createLabel(this, BarcodeFormatter.format(p.barcode) + "  ·  " + Strings.localized("Stok ", "Stock ")
                    + NumberFormats.formatWithUnit(p.stock, p.unit), 12, p.stock <= 0 ? SalesUi.colorDanger : SalesUi.colorMuted, false));
            row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            row.addView(SalesUi.createLabel(this, NumberParser.format(p.price), 15, SalesUi.colorText, true));
            row.setOnClickListener(new ItemClickListener(this, p, 1));
            listCard.addView(row);
            View divider = new View(this);
            divider.setBackgroundColor(SalesUi.colorBorder);
            // This divider is 1 raw pixel high; the value is not passed through dp.
            listCard.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
    }

    private static String money(long value) {
        // Kuruş to the editable form, e.g. 123450 → "1234,50" and 5 → "0,05", which parseAmount
        // reads back to the same value.
        return String.format("%d,%02d", value / 100, value % 100);
    }

    public final void showEditDialog(Product p) {
        // The detailed-mode flag decides whether the seven detail fields follow name, price and
        // stock; the same flag goes to StockAdjustFunction.
        boolean detailed = getSharedPreferences("ayarlar", MODE_PRIVATE).getBoolean("detayli", false);
        String nameHint = Strings.localized("Ürün adı", "Name");
        String priceHint = Strings.localized("Satış fiyatı (₺)", "Selling price (₺)");
        String stockHint = Strings.localized("Stok miktarı", "Stock quantity");
        List fields = new ArrayList();
        // Name, price and stock always take the first three positions, with any detail fields
        // appended after them.
        fields.add(new TextFieldSpec(nameHint, 16385, p.name, nameHint, 0));
        fields.add(new TextFieldSpec(priceHint, 8194, money(p.price), priceHint, 16));
        fields.add(new TextFieldSpec(stockHint, 12290, NumberFormats.formatDecimal(p.stock), stockHint, 16));
        if (detailed) {
            fields.addAll(buildDetailFields(p));
        }
        View view = null;
        if (getSharedPreferences("ayarlar", MODE_PRIVATE).getBoolean("resimler", false)) {
            // showImage is called with the barcode before the Lazy placeholderView is read, and
            // that view is then attached to the dialog.
            imageEditor.showImage(p.barcode);
            view = (View) ((Lazy) imageEditor.placeholderView).getValue();
        }
        // Delete comes as a label with a ProductDeleteAction; the last argument is 32 when a
        // picture view is attached and 160 otherwise.
        DialogUtil.showFormDialog(this, Strings.localized("Ürünü düzenle", "Edit product"), fields, Strings.localized("Kaydet", "Save"),
                Strings.localized("Kod: ", "Code: ") + BarcodeFormatter.format(p.barcode), null,
                new Pair(Strings.localized("Sil", "Delete"), new ProductDeleteAction(this, p, 0)), view,
                new StockAdjustFunction(detailed, this, p), view == null ? 160 : 32);
    }

    public final void editProduct(Product p) {
        showEditDialog(p);
    }

    public final void showStockDialog(Product p, boolean in) {
        List fields = new ArrayList();
        // A stock-in form has three fields (quantity, cost, note) and a stock-out form has two
        // (quantity, note), so the note's position depends on in.
        fields.add(new TextFieldSpec(Strings.localized("Miktar", "Quantity"), 8194, null, null, 28));
        if (in) {
            fields.add(new TextFieldSpec(Strings.localized("Alış fiyatı (₺, isteğe bağlı)", "Purchase cost (₺, optional)"), 8194, null, null, 28));
        }
        fields.add(new TextFieldSpec(in ? Strings.localized("Not (tedarikçi, fatura…)", "Note (supplier, invoice…)")
                : Strings.localized("Not (servis, fire…)", "Note (service, waste…)"), 16385, null, null, 28));
        DialogUtil.showFormDialog(this, (in ? Strings.localized("Stok girişi: ", "Stock in: ") : Strings.localized("Stok çıkışı: ", "Stock out: ")) + p.name,
                fields, Strings.localized("Kaydet", "Save"),
                Strings.localized("Mevcut: ", "On hand: ") + NumberFormats.formatWithUnit(p.stock, p.unit), null, null, null,
                new StockAdjustFunction(in, p, this), 224);
    }

    /** The detailed-mode fields, in the order validateDraft reads them. */
    public static List<TextFieldSpec> buildDetailFields(Product p) {
        String[] hints = {
                Strings.localized("Birim (adet, kg, lt, m)", "Unit (pcs, kg, l, m)"),
                Strings.localized("Alış fiyatı (₺)", "Purchase cost (₺)"),
                Strings.localized("Toptan fiyat (₺)", "Wholesale price (₺)"),
                Strings.localized("Asgari stok (boşsa genel sınır)", "Minimum stock (blank: general limit)"),
                Strings.localized("Hedef stok (sipariş için)", "Target stock (for orders)"),
                Strings.localized("Raf", "Shelf"),
                Strings.localized("Not", "Note")};
        String[] values = new String[7];
        // For a new product (null) every value stays null, becomes an empty string below, and no
        // field gets a prefilled hint.
        if (p != null) {
            // Cost and wholesale price are shown only above zero and stock levels only at zero or
            // above, so the -1 that validateDraft stores for a blank level comes back as an empty
            // field.
            values = new String[]{p.unit, p.cost > 0 ? money(p.cost) : "", p.price2 > 0 ? money(p.price2) : "",
                    p.minStock >= 0 ? NumberFormats.formatDecimal(p.minStock) : "",
                    p.targetStock >= 0 ? NumberFormats.formatDecimal(p.targetStock) : "", p.shelf, p.note};
        }
        // One type per hint, in the same seven positions as hints and values; a new field needs an
        // entry in all three arrays.
        int[] types = {16385, 8194, 8194, 8194, 8194, 16385, 16385};
        List<TextFieldSpec> fields = new ArrayList<>();
        for (int i = 0; i < hints.length; i++) {
            fields.add(new TextFieldSpec(hints[i], types[i], values[i] == null ? "" : values[i], p != null ? hints[i] : null, 16));
        }
        return fields;
    }

    /**
     * Reads the detail fields into a StockItem(unit, cost, price2, minStock, targetStock, shelf,
     * note): first the value or null, second null or the error.
     */
    public static Pair validateDraft(List detail) {
        // Positions 0 to 6 are unit, cost, wholesale price, minimum, target, shelf and note, as
        // buildDetailFields wrote them.
        String unit = ((String) detail.get(0)).trim();
        Long cost = 0L;
        Long price2 = 0L;
        String costText = ((String) detail.get(1)).trim();
        String price2Text = ((String) detail.get(2)).trim();
        // The assignment runs only for non-blank text, so a blank cost stays 0; "12,5" becomes
        // 1250, while "abc" returns the error pair at once.
        if (costText.length() > 0 && (cost = NumberParser.parseAmount(costText)) == null) {
            return new Pair(null, Strings.localized("Alış fiyatı geçersiz", "Invalid purchase cost"));
        }
        if (price2Text.length() > 0 && (price2 = NumberParser.parseAmount(price2Text)) == null) {
            return new Pair(null, Strings.localized("Toptan fiyat geçersiz", "Invalid wholesale price"));
        }
        // -1 marks a level left blank; a level that is given must parse and be zero or more.
        double[] levels = {-1.0d, -1.0d};
        for (int i = 0; i < 2; i++) {
            String text = ((String) detail.get(3 + i)).trim();
            if (text.length() > 0) {
                Double value = NumberFormats.parseDecimal(text);
                if (value == null || value < 0.0d) {
                    return new Pair(null, i == 0 ? Strings.localized("Asgari stok geçersiz", "Invalid minimum stock")
                            : Strings.localized("Hedef stok geçersiz", "Invalid target stock"));
                }
                levels[i] = value;
            }
        }
        // The first error ends the method, so a StockItem is built only after all four numeric
        // fields pass.
        return new Pair(new StockItem(unit, cost, price2, levels[0], levels[1], ((String) detail.get(5)).trim(), ((String) detail.get(6)).trim()), null);
    }
}
