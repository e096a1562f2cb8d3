/*
 * Builds the supply report screen: a summary card, two filter tabs, one row per product the
 * database lists for reordering, and share buttons. onCreate only attaches the lazily created root
 * layout under a header. onResume calls renderReport, which clears and rebuilds everything, so the
 * report shows stock changes made on other screens. The full list from ProductDatabase drives
 * every count and total. The outOfStockOnly flag, toggled by the tabs, picks which rows are drawn.
 * Both lists go to SupplyReportAction for the text and CSV share buttons.
 */
package com.bradetor.barkodlusatis;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.Lazy;
import kotlin.LazyKt;

import app.actions.CallbackDispatcher;
import app.actions.Product;
import app.actions.SalesUi;
import app.actions.ProductDatabase;
import app.actions.SupplyProvider;
import app.actions.SupplyReportAction;
import app.actions.SupplyRow;

import app.misc.Strings;
import app.misc.NumberFormats;
import app.misc.NumberParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Tedarik raporu: asgari/hedef stoka göre önerilen sipariş miktarlarını listeler.
 * "Stoğu biten" sekmesi yalnızca stoğu sıfır ya da altında olan ürünleri gösterir.
 */
public final class SupplyActivity extends AppCompatActivity {

    /**
     * Built lazily from SupplyProvider code 0 and cast to ProductDatabase at each use; code 1 in
     * the next field gives the root layout.
     */
    public final Lazy databaseHolder = LazyKt.lazy(new SupplyProvider(this, 0));
    public final Lazy layoutHolder = LazyKt.lazy(new SupplyProvider(this, 1));
    /**
     * Tab state, false for the full list; it lasts across re-renders of this instance but is not
     * saved in the Bundle.
     */
    public boolean outOfStockOnly;

    public final LinearLayout getRootLayout() {
        return (LinearLayout) layoutHolder.getValue();
    }

    @Override
    public final void onCreate(Bundle saved) {
        super.onCreate(saved);
        SalesUi.INSTANCE.showWithHeader(this, Strings.localized("Tedarik raporu", "Supply report"), getRootLayout());
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Rendering here rather than in onCreate refreshes the list each time the screen comes
        // back to the front.
        renderReport();
    }

    public final void renderReport() {
        // Clearing is needed because each render appends new views, and tab clicks call this
        // method again.
        getRootLayout().removeAllViews();
        CallbackDispatcher dp = new CallbackDispatcher(5, this);
        SharedPreferences prefs = getSharedPreferences("ayarlar", MODE_PRIVATE);
        // General limit from settings, 3 when never saved, passed to listSortedProducts; the help
        // text describes it as the minimum for products without their own.
        int lowStockDefault = prefs.getInt("dusuk_stok", 3);
        List<SupplyRow> all = ((ProductDatabase) databaseHolder.getValue()).listSortedProducts(lowStockDefault);
        List<SupplyRow> rows;
        if (outOfStockOnly) {
            rows = new ArrayList<>();
            for (SupplyRow row : all) {
                // Zero and negative stock both count as out of stock, so oversold items also
                // appear in this tab.
                if (row.product.stock <= 0.0) {
                    rows.add(row);
                }
            }
        } else {
            rows = all;
        }
        int outCount = 0;
        // Counted over the full list, not the filtered rows, so the tab label and summary stay the
        // same whichever tab is active.
        for (SupplyRow row : all) {
            if (row.product.stock <= 0.0) {
                outCount++;
            }
        }
        long totalEstimate = 0L;
        for (SupplyRow row : all) {
            // Summed over all rows whatever the filter; e.g. costs of 150 and 0 give 150, so rows
            // with no cost add nothing.
            totalEstimate += row.estimatedCost();
        }

        ViewGroup summary = SalesUi.createCard(this);
        summary.addView(SalesUi.createLabel(this,
                Strings.localized("Asgari seviyede ve altındaki ürünler", "Products at or below the minimum level"),
                13, SalesUi.colorMuted, true));
        summary.addView(SalesUi.createLabel(this, String.valueOf(all.size()), 32,
                all.isEmpty() ? SalesUi.colorSuccess : SalesUi.colorWarning, true));
        String summaryText = Strings.localized(outCount + " ürün stokta yok", outCount + " out of stock");
        // The estimate and its note appear only when at least one row has a positive cost.
        if (totalEstimate > 0) {
            summaryText += "  ·  " + Strings.localized("tahmini sipariş tutarı ", "estimated order cost ") + NumberParser.format(totalEstimate);
        }
        summary.addView(SalesUi.createLabel(this, summaryText, 13.5f, SalesUi.colorText, false));
        if (totalEstimate > 0) {
            summary.addView(SalesUi.createLabel(this,
                    Strings.localized("Tutar yalnızca alış fiyatı girilmiş ürünler için hesaplanır.", "The amount counts only products with a purchase cost entered."),
                    11.5f, SalesUi.colorMuted, false));
        }
        getRootLayout().addView(summary);

        // Sekme: tamamı / stoğu biten.
        LinearLayout tabs = new LinearLayout(this);
        tabs.setOrientation(LinearLayout.HORIZONTAL);
        tabs.setPadding(0, ((Number) dp.toPx(10)).intValue(), 0, 0);
        String[] labels = {
                Strings.localized("Tümü (" + all.size() + ")", "All (" + all.size() + ")"),
                Strings.localized("Stoğu bitenler (" + outCount + ")", "Out of stock (" + outCount + ")")
        };
        int idx = 0;
        for (String label : labels) {
            // Copy of the loop index, so each click listener captures its own tab number.
            int i = idx++;
            // Tab 0 is active when outOfStockOnly is false and tab 1 when it is true.
            boolean active = (i == 1) == outOfStockOnly;
            TextView tab = new TextView(this);
            tab.setText(label);
            tab.setTextSize(13);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, ((Number) dp.toPx(9)).intValue(), 0, ((Number) dp.toPx(9)).intValue());
            tab.setTextColor(active ? Color.WHITE : SalesUi.colorText);
            tab.setBackground(SalesUi.createRoundedBackground(active ? SalesUi.colorDeep : Color.WHITE,
                    18, this, active ? null : SalesUi.colorBorder));
            tab.setOnClickListener(v -> {
                // Tapping any tab, even the active one, rebuilds the whole screen from fresh
                // database data.
                outOfStockOnly = (i == 1);
                renderReport();
            });
            // Zero width with weight 1 splits the row evenly between both tabs, and each tab, the
            // last one included, keeps a 4 dp right margin.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
            lp.rightMargin = ((Number) dp.toPx(4)).intValue();
            tabs.addView(tab, lp);
        }
        getRootLayout().addView(tabs);

        ViewGroup listCard = SalesUi.createCard(this);
        // With the filter on and nothing out of stock, rows is empty while all is not, so the
        // out-of-stock message is chosen; with all empty, the minimum-level message is chosen.
        if (rows.isEmpty()) {
            TextView empty = SalesUi.createLabel(this,
                    Strings.localized(all.isEmpty() ? "Asgari seviyenin altında ürün yok ✓" : "Stoğu biten ürün yok ✓",
                            all.isEmpty() ? "No product is below its minimum level ✓" : "No product is out of stock ✓"),
                    14, SalesUi.colorSuccess, true);
            empty.setPadding(0, ((Number) dp.toPx(6)).intValue(), 0, ((Number) dp.toPx(6)).intValue());
            listCard.addView(empty);
        }
        for (SupplyRow row : rows) {
            LinearLayout line = new LinearLayout(this);
            line.setOrientation(LinearLayout.HORIZONTAL);
            line.setPadding(0, ((Number) dp.toPx(9)).intValue(), 0, ((Number) dp.toPx(9)).intValue());

            LinearLayout left = new LinearLayout(this);
            left.setOrientation(LinearLayout.VERTICAL);
            Product product = row.product;
            String shelf = product.shelf;
            left.addView(SalesUi.createLabel(this, product.name, 15, SalesUi.colorText, true));
            // A negative targetStock means no target is set and leaves out the target segment;
            // shelf must be non-null and is added only when not empty.
            String sub = Strings.localized("Mevcut ", "On hand ")
                    + NumberFormats.formatWithUnit(product.stock, product.unit)
                    + "  ·  " + Strings.localized("asgari ", "min ")
                    + NumberFormats.formatDecimal(row.minLevel)
                    + (product.targetStock >= 0
                        ? "  ·  " + Strings.localized("hedef ", "target ") + NumberFormats.formatDecimal(row.targetLevel())
                        : "")
                    + (shelf.length() > 0 ? "  ·  " + shelf : "");
            left.addView(SalesUi.createLabel(this, sub, 12, SalesUi.colorMuted, false));
            line.addView(left, new LinearLayout.LayoutParams(
                    0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

            LinearLayout right = new LinearLayout(this);
            right.setOrientation(LinearLayout.VERTICAL);
            right.setGravity(Gravity.END);
            TextView order = SalesUi.createLabel(this,
                    Strings.localized("Sipariş ", "Order ") + NumberFormats.formatDecimal(row.orderQuantity()), 14.5f,
                    product.stock <= 0 ? SalesUi.colorDanger : SalesUi.colorWarning, true);
            order.setGravity(Gravity.END);
            right.addView(order);
            // The per-row cost is hidden when zero, which matches the summary note about purchase
            // costs.
            if (row.estimatedCost() > 0) {
                TextView total = SalesUi.createLabel(this, NumberParser.format(row.estimatedCost()),
                        12, SalesUi.colorMuted, false);
                total.setGravity(Gravity.END);
                right.addView(total);
            }
            line.addView(right);
            listCard.addView(line);
            View divider = new View(this);
            divider.setBackgroundColor(SalesUi.colorBorder);
            // One raw pixel high, not converted through toPx, and added after every row including
            // the last.
            listCard.addView(divider, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        getRootLayout().addView(listCard, SalesUi.marginLayoutParams(this, 10));

        // The share buttons are left out when nothing needs ordering; both get the drawn rows and
        // the full list.
        if (!all.isEmpty()) {
            getRootLayout().addView(SalesUi.createPrimaryButton(this,
                    Strings.localized("🧾 Metin olarak paylaş (WhatsApp)", "🧾 Share as text (WhatsApp)"), new SupplyReportAction(this, rows, all, 0)), SalesUi.marginLayoutParams(this, 12));
            getRootLayout().addView(SalesUi.createSecondaryButton(this,
                    Strings.localized("📊 Excel (CSV) olarak paylaş", "📊 Share as Excel (CSV)"), new SupplyReportAction(this, rows, all, 1)), SalesUi.marginLayoutParams(this, 8));
        }

        // States the order rule: target minus on hand, or minimum minus on hand when no target is
        // set, e.g. a target of 10 with 4 on hand suggests 6.
        TextView help = SalesUi.createLabel(this,
                Strings.localized("Asgari stok ürün bazında (Ayarlar > Ürün girişi > Detaylı) ya da genel olarak (Ayarlar > Düşük stok sınırı) belirlenir. Önerilen sipariş = hedef stok − mevcut (hedef girilmemişse asgari − mevcut). Hedef stoğu ürünün Detaylı modundaki düzenleme ekranında girersiniz; son sipariş miktarına siz karar verirsiniz.",
                        "Minimum stock is set per product (Settings > Product entry > Detailed) or in general (Settings > Low stock limit). Suggested order = target stock − on hand (minimum − on hand if no target is set); you decide the final quantity."),
                11.5f, SalesUi.colorMuted, false);
        help.setPadding(0, ((Number) dp.toPx(12)).intValue(), 0, 0);
        getRootLayout().addView(help);
    }
}
