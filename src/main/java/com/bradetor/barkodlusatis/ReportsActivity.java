/*
 * Builds a scrollable daily report screen for one calendar day chosen by dayOffset, covering sales
 * totals, payment split, estimated profit, cash register status, top sellers, low stock, stock
 * value, the day's sales list, outstanding credit and export buttons. refreshReport clears the
 * shared content layout and rebuilds every card from scratch on each call. It reads from the
 * lazily created database, and also runs two raw SQL queries directly. The day range is fetched
 * once per refresh, and every query and exporter in that pass uses the same dayStart and dayEnd,
 * so all cards describe the same day.
 */
package com.bradetor.barkodlusatis;

import android.database.Cursor;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.Triple;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.ListIterator;
import java.util.Locale;

import app.actions.RegisterClosing;
import app.actions.CallbackDispatcher;
import app.actions.ProductDatabase;
import app.actions.ReportExporter;
import app.actions.SalesSummary;
import app.actions.Product;
import app.actions.ItemClickListener;
import app.actions.ReportsAction;
import app.actions.SaleRow;
import app.actions.SalesUi;

import app.misc.DateLabels;
import app.misc.Strings;
import app.misc.NumberParser;
import app.misc.NumberFormats;

public final class ReportsActivity extends AppCompatActivity {

    /**
     * Created on first getValue, so the database object is built only when the first report is
     * drawn. Each access goes through getDatabase.
     */
    public final Lazy databaseHolder = LazyKt.lazy(new ReportsAction(this, 0));
    /**
     * The single container every card is added to. onCreate hands it to the header screen, and
     * refreshReport empties and refills it on each pass.
     */
    public final Lazy contentHolder = LazyKt.lazy(new ReportsAction(this, 1));

    /** 0 = bugün, negatif = önceki günler */
    public int dayOffset = 0;

    /**
     * Casts the lazy value. The first call triggers ReportsAction variant 0, and later calls
     * return the same cached instance.
     */
    public final ProductDatabase getDatabase() {
        return (ProductDatabase) this.databaseHolder.getValue();
    }

    /**
     * Returns the same lazily created layout each time, so views added here show up in the layout
     * installed by onCreate.
     */
    public final LinearLayout getContentLayout() {
        return (LinearLayout) this.contentHolder.getValue();
    }

    /**
     * Uses mask bit 4 to choose the colour. With mask 12 (binary 1100) the bit is set, so the
     * passed colour (0 at every call site) is replaced by colorText. With mask 8 the bit is clear,
     * so the caller's warning or danger colour is kept. The value is never bold.
     */
    public static LinearLayout buildDefaultRow(ReportsActivity activity, String label, String value, int color, int mask) {
        if ((mask & 4) != 0) {
            color = SalesUi.colorText; // Varsayılan olarak kartlardaki ana metin rengi
        }
        // All default rows go through buildRow with bold false. Only direct buildRow calls produce
        // bold values.
        return activity.buildRow(label, value, color, false);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Installs the content layout under a localized header once. Its children are filled later
        // by refreshReport.
        SalesUi.INSTANCE.showWithHeader(this, Strings.localized("Raporlar", "Reports"), getContentLayout());
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Rebuilding on every resume makes the report show fresh data after returning from another
        // screen, such as a sale detail.
        refreshReport();
    }

    /**
     * Must run on the UI thread because it creates views. It does all database reads synchronously
     * while building them.
     */
    public final void refreshReport() {
        // Clearing first is what makes repeated calls (resume, day change) replace the report
        // instead of appending a second copy below it.
        getContentLayout().removeAllViews();
        final CallbackDispatcher dp = new CallbackDispatcher(4, this);
        // The range is used as a half-open interval in the SQL below (ts >= start AND ts < end).
        Pair range = DateLabels.getDayRange(this.dayOffset);
        final long dayStart = ((Number) range.getFirst()).longValue();
        final long dayEnd = ((Number) range.getSecond()).longValue();
        // The summary supplies the totals, payment split, discount and cash fields used by both
        // the sales card and the cash card.
        SalesSummary summary = getDatabase().summarizeSales(dayStart, dayEnd);
        long discount = summary.discount;
        long cash = summary.cash;
        long total = summary.total;
        int saleCount = summary.saleCount;
        LinearLayout header = new LinearLayout(this);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        // Results of dp.invoke are cast to Number and used as pixel sizes. Here the result is the
        // fixed width of each arrow button.
        header.addView(SalesUi.createSecondaryButton(this, "‹", new ReportsAction(this, 2)), new LinearLayout.LayoutParams(((Number) dp.invoke(56)).intValue(), ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView dayLabel = SalesUi.createLabel(this, DateLabels.formatDayLabel(this.dayOffset), 15.0f, SalesUi.colorText, true);
        dayLabel.setGravity(Gravity.CENTER);
        header.addView(dayLabel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
        View nextButton = SalesUi.createSecondaryButton(this, "›", new ReportsAction(this, 3));
        // The forward arrow is dimmed to 0.35 alpha when viewing today or a later offset. It stays
        // added, so its action still receives taps.
        nextButton.setAlpha(this.dayOffset < 0 ? 1.0f : 0.35f);
        header.addView(nextButton, new LinearLayout.LayoutParams(((Number) dp.invoke(56)).intValue(), ViewGroup.LayoutParams.WRAP_CONTENT));
        getContentLayout().addView(header);
        ViewGroup salesCard = SalesUi.createCard(this);
        salesCard.addView(SalesUi.createLabel(this, Strings.localized("Satış özeti", "Sales summary"), 13.0f, SalesUi.colorMuted, true));
        salesCard.addView(SalesUi.createLabel(this, NumberParser.format(total), 32.0f, SalesUi.colorSuccess, true));
        // The average is integer division, guarded so zero sales never divides by zero. For
        // example, a total of 1000 over 3 sales shows 333, with the remainder dropped.
        String countLine = Strings.localized(saleCount + " satış", saleCount + " sales") + (saleCount > 0 ? " · " + Strings.localized("ortalama ", "avg ") + NumberParser.format(total / ((long) saleCount)) : "");
        TextView countText = SalesUi.createLabel(this, countLine, 13.0f, SalesUi.colorMuted, false);
        countText.setPadding(0, 0, 0, ((Number) dp.invoke(8)).intValue());
        salesCard.addView(countText);
        // Mask 12 has bit 4 set, so these rows use colorText even though 0 is passed as the
        // colour.
        salesCard.addView(buildDefaultRow(this, Strings.localized("💵 Nakit", "💵 Cash"), NumberParser.format(cash), 0, 12));
        salesCard.addView(buildDefaultRow(this, Strings.localized("💳 Kredi kartı", "💳 Card"), NumberParser.format(summary.card), 0, 12));
        salesCard.addView(buildDefaultRow(this, Strings.localized("📒 Veresiye", "📒 On credit"), NumberParser.format(summary.credit), 0, 12));
        // The discount row appears only for a positive discount. Mask 8 keeps colorWarning.
        if (discount > 0) {
            salesCard.addView(buildDefaultRow(this, Strings.localized("🏷 Verilen indirim", "🏷 Discounts given"), NumberParser.format(discount), SalesUi.colorWarning, 8));
        }
        // Tahmini kâr ve alış fiyatı girilmiş ürünlerin cirosu
        Cursor profitCursor = getDatabase().getReadableDatabase().rawQuery("SELECT COALESCE(SUM(i.total * (CASE WHEN s.total + s.discount > 0 THEN s.total * 1.0 / (s.total + s.discount) ELSE 1 END) - i.cost * i.qty), 0),\n                  COALESCE(SUM(i.total * (CASE WHEN s.total + s.discount > 0 THEN s.total * 1.0 / (s.total + s.discount) ELSE 1 END)), 0)\n           FROM sale_items i JOIN sales s ON s.id = i.sale_id WHERE i.cost > 0 AND s.ts >= ? AND s.ts < ?", new String[]{String.valueOf(dayStart), String.valueOf(dayEnd)});
        // The query above shares each sale's discount across its items by scaling item.total by
        // s.total/(s.total+s.discount), then subtracts cost times qty. Only items with cost above
        // 0 count. For example, a sale with total 90 and discount 10 gives a factor of 0.9, and an
        // item totalling 50 with cost 30 and qty 1 adds 45 − 30 = 15 profit and 45 revenue.
        Pair profit;
        try {
            if (profitCursor.moveToFirst()) {
                // The sums are floating point from the 1.0 factor, so they are rounded to the
                // nearest whole unit before display.
                Long profitValue = Long.valueOf(Math.round(profitCursor.getDouble(0)));
                Long revenueValue = Long.valueOf(Math.round(profitCursor.getDouble(1)));
                profit = new Pair(profitValue, revenueValue);
            } else {
                // This branch is a fallback. The aggregate query with COALESCE yields zeros, not
                // nulls, when no rows match.
                profit = new Pair(0L, 0L);
            }
        } finally {
            // Closing in finally releases the cursor even if reading a column throws.
            profitCursor.close();
        }
        long estimatedProfit = ((Number) profit.getFirst()).longValue();
        long costedRevenue = ((Number) profit.getSecond()).longValue();
        // Without any costed revenue the profit figure would be meaningless, so the profit row and
        // its explanatory note are omitted. A negative profit is shown in colorDanger.
        if (costedRevenue > 0) {
            salesCard.addView(buildRow(Strings.localized("📈 Tahmini kâr", "📈 Estimated profit"), NumberParser.format(estimatedProfit), estimatedProfit >= 0 ? SalesUi.colorSuccess : SalesUi.colorDanger, true));
            salesCard.addView(SalesUi.createLabel(this, Strings.localized("Yalnızca alış fiyatı girilmiş ürünler için hesaplanır (cirosu " + NumberParser.format(costedRevenue) + ").", "Only for products with a purchase cost entered (revenue " + NumberParser.format(costedRevenue) + ")."), 11.5f, SalesUi.colorMuted, false));
        }
        getContentLayout().addView(salesCard, SalesUi.marginLayoutParams(this, 12));
        ViewGroup cashCard = SalesUi.createCard(this);
        cashCard.addView(SalesUi.createLabel(this, Strings.localized("Kasa durumu", "Cash status"), 13.0f, SalesUi.colorMuted, true));
        cashCard.addView(buildDefaultRow(this, Strings.localized("Açılış", "Opening"), NumberParser.format(summary.opening), 0, 12));
        cashCard.addView(buildDefaultRow(this, Strings.localized("+ Nakit satış", "+ Cash sales"), NumberParser.format(cash), 0, 12));
        cashCard.addView(buildDefaultRow(this, Strings.localized("+ Tahsilat", "+ Collections"), NumberParser.format(summary.collections), 0, 12));
        cashCard.addView(buildDefaultRow(this, Strings.localized("+ Giriş", "+ Cash in"), NumberParser.format(summary.cashIn), 0, 12));
        // Mask 8 leaves bit 4 clear, so cash out keeps colorDanger.
        cashCard.addView(buildDefaultRow(this, Strings.localized("− Çıkış", "− Cash out"), NumberParser.format(summary.cashOut), SalesUi.colorDanger, 8));
        cashCard.addView(buildRow(Strings.localized("Olması gereken nakit", "Expected cash"), NumberParser.format(summary.expected()), SalesUi.colorSuccess, true));
        // A null result means no closing count was recorded in this range, and the counted and
        // difference rows are skipped.
        RegisterClosing cashCount = getDatabase().findClosing(dayStart, dayEnd);
        if (cashCount != null) {
            cashCard.addView(buildDefaultRow(this, Strings.localized("Sayılan nakit (gün sonu)", "Counted cash (end of day)"), NumberParser.format(cashCount.counted), 0, 12));
            // A positive difference gets an explicit plus sign. Any non-zero difference, above or
            // below expected, is coloured as danger, and only an exact match is shown in success
            // colour.
            cashCard.addView(buildRow(Strings.localized("Fark", "Difference"), (cashCount.difference() > 0 ? "+" : "") + NumberParser.format(cashCount.difference()), cashCount.difference() != 0 ? SalesUi.colorDanger : SalesUi.colorSuccess, true));
        }
        getContentLayout().addView(cashCard, SalesUi.marginLayoutParams(this, 12));
        ViewGroup topSellersCard = SalesUi.createCard(this);
        topSellersCard.addView(SalesUi.createLabel(this, Strings.localized("En çok satanlar", "Top sellers"), 13.0f, SalesUi.colorMuted, true));
        // Asks for at most 10 entries. Each element is read as a Triple of name, quantity
        // (fractional allowed) and amount.
        List topSellers = getDatabase().topProducts(dayStart, dayEnd, 10);
        // For an empty list the message is added and the loop below adds nothing.
        if (topSellers.isEmpty()) {
            TextView noSalesText = SalesUi.createLabel(this, Strings.localized("Bu gün satış yok.", "No sales on this day."), 13.0f, SalesUi.colorMuted, false);
            noSalesText.setPadding(0, ((Number) dp.invoke(6)).intValue(), 0, 0);
            topSellersCard.addView(noSalesText);
        }
        ListIterator topSellersIterator = topSellers.listIterator(0);
        while (topSellersIterator.hasNext()) {
            Triple seller = (Triple) topSellersIterator.next();
            String productName = (String) seller.getFirst();
            double soldQuantity = ((Number) seller.getSecond()).doubleValue();
            long soldAmount = ((Number) seller.getThird()).longValue();
            topSellersCard.addView(buildDefaultRow(this, productName + "  ×" + NumberFormats.formatDecimal(soldQuantity), NumberParser.format(soldAmount), 0, 12));
        }
        getContentLayout().addView(topSellersCard, SalesUi.marginLayoutParams(this, 12));
        ViewGroup lowStockCard = SalesUi.createCard(this);
        // The threshold comes from the "ayarlar" preferences key "dusuk_stok", defaulting to 3. It
        // is both shown in the title and passed to the query.
        int lowStockLimit = getSharedPreferences("ayarlar", 0).getInt("dusuk_stok", 3);
        lowStockCard.addView(SalesUi.createLabel(this, Strings.localized("Düşük stok (≤ " + lowStockLimit + ")", "Low stock (≤ " + lowStockLimit + ")"), 13.0f, SalesUi.colorMuted, true));
        // Requests at most 50 low-stock products.
        List lowStockProducts = getDatabase().listLowStock(lowStockLimit, 50);
        if (lowStockProducts.isEmpty()) {
            TextView noLowStockText = SalesUi.createLabel(this, Strings.localized("Düşük stoklu ürün yok.", "No low-stock products."), 13.0f, SalesUi.colorMuted, false);
            noLowStockText.setPadding(0, ((Number) dp.invoke(6)).intValue(), 0, 0);
            lowStockCard.addView(noLowStockText);
        }
        ListIterator lowStockIterator = lowStockProducts.listIterator(0);
        while (lowStockIterator.hasNext()) {
            Product product = (Product) lowStockIterator.next();
            double stock = product.stock;
            // Stock at or below zero is shown as danger. Positive stock under the limit is shown
            // as a warning.
            lowStockCard.addView(buildRow(product.name, NumberFormats.formatWithUnit(stock, product.unit), stock <= 0.0d ? SalesUi.colorDanger : SalesUi.colorWarning, true));
        }
        // Help: Raporlar > Düşük stok > "Tedarik raporu" opens the supply report (ReportsAction 4).
        lowStockCard.addView(SalesUi.createSecondaryButton(this, Strings.localized("🧾 Tedarik raporu", "🧾 Supply report"), new ReportsAction(this, 4)), SalesUi.marginLayoutParams(this, 8));
        getContentLayout().addView(lowStockCard, SalesUi.marginLayoutParams(this, 12));
        // Counts only products with positive stock. The cost sum skips products without an entered
        // cost, while the price sum includes every one, so the two totals can cover different
        // product sets.
        Cursor stockCursor = getDatabase().getReadableDatabase().rawQuery("SELECT COALESCE(SUM(CASE WHEN cost > 0 THEN stock * cost ELSE 0 END), 0), COALESCE(SUM(stock * price), 0) FROM products WHERE stock > 0", null);
        Pair stockValue;
        try {
            // Same pattern as the profit cursor: round the double sums, fall back to zero, and
            // close in finally.
            if (stockCursor.moveToFirst()) {
                Long costTotal = Long.valueOf(Math.round(stockCursor.getDouble(0)));
                Long priceTotal = Long.valueOf(Math.round(stockCursor.getDouble(1)));
                stockValue = new Pair(costTotal, priceTotal);
            } else {
                stockValue = new Pair(0L, 0L);
            }
        } finally {
            stockCursor.close();
        }
        long stockAtCost = ((Number) stockValue.getFirst()).longValue();
        long stockAtPrice = ((Number) stockValue.getSecond()).longValue();
        // The whole stock value card is skipped when nothing in stock has a positive selling
        // value.
        if (stockAtPrice > 0) {
            ViewGroup stockValueCard = SalesUi.createCard(this);
            stockValueCard.addView(SalesUi.createLabel(this, Strings.localized("Stok değeri", "Stock value"), 13.0f, SalesUi.colorMuted, true));
            stockValueCard.addView(buildDefaultRow(this, Strings.localized("Satış fiyatıyla", "At selling price"), NumberParser.format(stockAtPrice), 0, 12));
            // The cost row is shown only when at least one in-stock product has a cost entered.
            if (stockAtCost > 0) {
                stockValueCard.addView(buildDefaultRow(this, Strings.localized("Alış fiyatıyla (girilenler)", "At purchase cost (entered ones)"), NumberParser.format(stockAtCost), 0, 12));
            }
            getContentLayout().addView(stockValueCard, SalesUi.marginLayoutParams(this, 12));
        }
        // The sales list card header shows the count from this list, so it always matches the
        // number of rows drawn.
        List sales = getDatabase().listSales(dayStart, dayEnd);
        ViewGroup salesListCard = SalesUi.createCard(this);
        salesListCard.addView(SalesUi.createLabel(this, Strings.localized("Satışlar", "Sales") + " (" + sales.size() + ")", 13.0f, SalesUi.colorMuted, true));
        ListIterator salesIterator = sales.listIterator(0);
        while (salesIterator.hasNext()) {
            final SaleRow sale = (SaleRow) salesIterator.next();
            String paymentType = sale.paymentType;
            double itemCount = sale.itemCount;
            // Only the credit branch appends the customer name, and only when one is set. Any
            // payment type other than CASH or CARD is labelled as credit.
            String paymentLabel = paymentType.equals("CASH") ? Strings.localized("Nakit", "Cash") : paymentType.equals("CARD") ? Strings.localized("Kart", "Card") : Strings.localized("Veresiye", "Credit") + (sale.customerName != null ? " · " + sale.customerName : "");
            LinearLayout saleRow = new LinearLayout(this);
            saleRow.setOrientation(LinearLayout.HORIZONTAL);
            saleRow.setPadding(0, ((Number) dp.invoke(9)).intValue(), 0, ((Number) dp.invoke(9)).intValue());
            saleRow.setClickable(true);
            // The whole row is clickable and passes this sale to ItemClickListener variant 2.
            saleRow.setOnClickListener(new ItemClickListener(this, sale, 2));
            LinearLayout saleInfo = new LinearLayout(this);
            saleInfo.setOrientation(LinearLayout.VERTICAL);
            // sale.timestamp is passed to Date as epoch milliseconds. Locale.US keeps the hour and
            // minute digits in Western numerals regardless of the device locale.
            String saleTime = new SimpleDateFormat("HH:mm", Locale.US).format(new Date(sale.timestamp));
            saleInfo.addView(SalesUi.createLabel(this, saleTime + " · " + paymentLabel, 14.0f, SalesUi.colorText, true));
            saleInfo.addView(SalesUi.createLabel(this, Strings.localized(NumberFormats.formatDecimal(itemCount) + " ürün", NumberFormats.formatDecimal(itemCount) + " items"), 12.0f, SalesUi.colorMuted, false));
            saleRow.addView(saleInfo, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
            saleRow.addView(SalesUi.createLabel(this, NumberParser.format(sale.total), 15.0f, SalesUi.colorText, true));
            salesListCard.addView(saleRow);
            // A 1 px full-width divider follows every row, including the last.
            View divider = new View(this);
            divider.setBackgroundColor(SalesUi.colorBorder);
            salesListCard.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        // The empty message is added after the loop, which drew nothing for an empty list.
        if (sales.isEmpty()) {
            TextView noSalesText = SalesUi.createLabel(this, Strings.localized("Bu gün satış yok.", "No sales on this day."), 13.0f, SalesUi.colorMuted, false);
            noSalesText.setPadding(0, ((Number) dp.invoke(6)).intValue(), 0, 0);
            salesListCard.addView(noSalesText);
        }
        getContentLayout().addView(salesListCard, SalesUi.marginLayoutParams(this, 12));
        ViewGroup creditCard = SalesUi.createCard(this);
        // The credit balance is not limited to the selected day, unlike the cards above.
        creditCard.addView(buildRow(Strings.localized("Toplam veresiye alacağı", "Total credit owed"), NumberParser.format(getDatabase().ledgerBalance()), SalesUi.colorDanger, true));
        getContentLayout().addView(creditCard, SalesUi.marginLayoutParams(this, 12));
        // Each exporter gets the same day range as the cards. The trailing number selects the
        // export kind: 1 for the summary, 2 for the sales CSV, 0 for stock movements.
        getContentLayout().addView(SalesUi.createPrimaryButton(this, Strings.localized("📤 Günün özetini paylaş", "📤 Share the day's summary"), new ReportExporter(this, dayStart, dayEnd, 1)), SalesUi.marginLayoutParams(this, 12));
        getContentLayout().addView(SalesUi.createSecondaryButton(this, Strings.localized("📤 Satışları paylaş (Excel/CSV)", "📤 Share sales (Excel/CSV)"), new ReportExporter(this, dayStart, dayEnd, 2)), SalesUi.marginLayoutParams(this, 8));
        getContentLayout().addView(SalesUi.createSecondaryButton(this, Strings.localized("🧾 Sipariş listesi paylaş (düşük stok)", "🧾 Share order list (low stock)"), new ReportsAction(this, 5)), SalesUi.marginLayoutParams(this, 8));
        // The stock movements export appears only when the "detayli" preference is enabled. It
        // defaults to off.
        if (getSharedPreferences("ayarlar", 0).getBoolean("detayli", false)) {
            getContentLayout().addView(SalesUi.createSecondaryButton(this, Strings.localized("📦 Günün stok hareketlerini paylaş", "📦 Share the day's stock movements"), new ReportExporter(this, dayStart, dayEnd, 0)), SalesUi.marginLayoutParams(this, 8));
        }
    }

    /**
     * Builds a two-column row with vertical padding from SalesUi.dp(this, 5).
     */
    public final LinearLayout buildRow(String label, String value, int color, boolean bold) {
        LinearLayout row = new LinearLayout(this);
        row.setOrientation(LinearLayout.HORIZONTAL);
        int padding = SalesUi.dp(this, 5);
        row.setPadding(0, padding, 0, padding);
        // Width 0 with weight 1 makes the label take all leftover space, pushing the value to the
        // right edge at its natural width.
        row.addView(SalesUi.createLabel(this, label, 14.5f, SalesUi.colorMuted, false), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
        row.addView(SalesUi.createLabel(this, value, 15.0f, color, bold));
        return row;
    }
}
