package com.bradetor.barkodlusatis;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.BaseActivity;

import collections.ItemList;

import common.LazyValue;
import common.ValuePair;
import common.ValueTriple;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.ListIterator;
import java.util.Locale;

import shop.CashCount;
import shop.ContextLambda;
import shop.Database;
import shop.DayRangeLambda;
import shop.DaySummary;
import shop.Product;
import shop.RecordClickLambda;
import shop.ReportsLambda;
import shop.Sale;
import shop.Ui;

import util.Days;
import util.Language;
import util.Money;
import util.Quantity;

public final class ReportsActivity extends BaseActivity {
    public final LazyValue databaseHolder = new LazyValue(new ReportsLambda(this, 0));
    public final LazyValue contentHolder = new LazyValue(new ReportsLambda(this, 1));

    /** 0 = bugün, negatif = önceki günler */
    public int dayOffset = 0;

    public final Database getDatabase() {
        return (Database) this.databaseHolder.get();
    }

    public final LinearLayout getContentLayout() {
        return (LinearLayout) this.contentHolder.get();
    }

    public static LinearLayout buildDefaultRow(ReportsActivity activity, String label, String value, int color, int mask) {
        // Bit 4 of mask replaces the passed color with the default text color, so callers passing
        // 12 can give 0 as the color. Callers passing 8 keep their own color.
        if ((mask & 4) != 0) {
            color = Ui.textColor; // Varsayılan olarak kartlardaki ana metin rengi
        }
        return activity.buildRow(label, value, color, false);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Ui.INSTANCE.showScreen(this, Language.pick("Raporlar", "Reports"), getContentLayout());
    }

    @Override
    public final void onResume() {
        super.onResume();
        refreshReport();
    }

    public final void refreshReport() {
        // refreshReport runs on every resume and may run again for another day, so the old cards
        // are cleared first to avoid duplicates.
        getContentLayout().removeAllViews();
        final ContextLambda dp = new ContextLambda(4, this);
        ValuePair range = Days.range(this.dayOffset);
        final long dayStart = ((Number) range.first).longValue();
        final long dayEnd = ((Number) range.second).longValue();
        DaySummary summary = getDatabase().getDaySummary(dayStart, dayEnd);
        long discount = summary.discount;
        long cash = summary.cash;
        long total = summary.total;
        int saleCount = summary.saleCount;
        LinearLayout header = new LinearLayout(this);
        header.setOrientation(0);
        header.setGravity(16);
        header.addView(Ui.button(this, "‹", new ReportsLambda(this, 2)), new LinearLayout.LayoutParams(((Number) dp.invoke(56)).intValue(), -2));
        TextView dayLabel = Ui.text(this, Days.label(this.dayOffset), 15.0f, Ui.textColor, true);
        dayLabel.setGravity(17);
        header.addView(dayLabel, new LinearLayout.LayoutParams(0, -2, 1.0f));
        View nextButton = Ui.button(this, "›", new ReportsLambda(this, 3));
        // The next-day button is dimmed while dayOffset is 0 or more. It stays clickable; only its
        // alpha changes.
        nextButton.setAlpha(this.dayOffset < 0 ? 1.0f : 0.35f);
        header.addView(nextButton, new LinearLayout.LayoutParams(((Number) dp.invoke(56)).intValue(), -2));
        getContentLayout().addView(header);
        ViewGroup salesCard = Ui.card(this);
        String summaryTitle = Language.pick("Satış özeti", "Sales summary");
        int mutedColor = Ui.mutedColor;
        salesCard.addView(Ui.text(this, summaryTitle, 13.0f, mutedColor, true));
        salesCard.addView(Ui.text(this, Money.format(total), 32.0f, Ui.positiveColor, true));
        // The average uses integer division and is shown only when saleCount > 0, which avoids
        // division by zero. For example, a total of 1000 over 3 sales shows 333.
        String countLine = androidx.activity.e_2.k(Language.pick(saleCount + " satış", saleCount + " sales"), (saleCount > 0 ? androidx.activity.e_2.l(" · ", Language.pick("ortalama ", "avg "), Money.format(total / ((long) saleCount))) : ""));
        TextView countText = Ui.text(this, countLine, 13.0f, mutedColor, false);
        countText.setPadding(0, 0, 0, ((Number) dp.invoke(8)).intValue());
        salesCard.addView(countText);
        salesCard.addView(buildDefaultRow(this, Language.pick("💵 Nakit", "💵 Cash"), Money.format(cash), 0, 12));
        salesCard.addView(buildDefaultRow(this, Language.pick("💳 Kredi kartı", "💳 Card"), Money.format(summary.card), 0, 12));
        salesCard.addView(buildDefaultRow(this, Language.pick("📒 Veresiye", "📒 On credit"), Money.format(summary.credit), 0, 12));
        if (discount > 0) {
            salesCard.addView(buildDefaultRow(this, Language.pick("🏷 Verilen indirim", "🏷 Discounts given"), Money.format(discount), Ui.warningColor, 8));
        }
        // Tahmini kâr ve alış fiyatı girilmiş ürünlerin cirosu
        Cursor profitCursor = getDatabase().getReadableDatabase().rawQuery("SELECT COALESCE(SUM(i.total * (CASE WHEN s.total + s.discount > 0 THEN s.total * 1.0 / (s.total + s.discount) ELSE 1 END) - i.cost * i.qty), 0),\n                  COALESCE(SUM(i.total * (CASE WHEN s.total + s.discount > 0 THEN s.total * 1.0 / (s.total + s.discount) ELSE 1 END)), 0)\n           FROM sale_items i JOIN sales s ON s.id = i.sale_id WHERE i.cost > 0 AND s.ts >= ? AND s.ts < ?", new String[]{String.valueOf(dayStart), String.valueOf(dayEnd)});
        ValuePair profit;
        try {
            if (profitCursor.moveToFirst()) {
                // The scaling factor makes SQLite return REAL sums, so the values are read as
                // doubles and rounded to whole money units.
                Long profitValue = Long.valueOf(Math.round(profitCursor.getDouble(0)));
                Long revenueValue = Long.valueOf(Math.round(profitCursor.getDouble(1)));
                profit = new ValuePair(profitValue, revenueValue);
            } else {
                profit = new ValuePair(0L, 0L);
            }
        } finally {
            profitCursor.close();
        }
        long estimatedProfit = ((Number) profit.first).longValue();
        long costedRevenue = ((Number) profit.second).longValue();
        // The profit row and its note are hidden when no sold item had a purchase cost.
        if (costedRevenue > 0) {
            salesCard.addView(buildRow(Language.pick("📈 Tahmini kâr", "📈 Estimated profit"), Money.format(estimatedProfit), estimatedProfit >= 0 ? Ui.positiveColor : Ui.negativeColor, true));
            salesCard.addView(Ui.text(this, Language.pick(androidx.activity.e_2.l("Yalnızca alış fiyatı girilmiş ürünler için hesaplanır (cirosu ", Money.format(costedRevenue), ")."), "Only for products with a purchase cost entered (revenue " + Money.format(costedRevenue) + ")."), 11.5f, Ui.mutedColor, false));
        }
        getContentLayout().addView(salesCard, Ui.marginParams(this, 12));
        ViewGroup cashCard = Ui.card(this);
        cashCard.addView(Ui.text(this, Language.pick("Kasa durumu", "Cash status"), 13.0f, Ui.mutedColor, true));
        cashCard.addView(buildDefaultRow(this, Language.pick("Açılış", "Opening"), Money.format(summary.opening), 0, 12));
        cashCard.addView(buildDefaultRow(this, Language.pick("+ Nakit satış", "+ Cash sales"), Money.format(cash), 0, 12));
        cashCard.addView(buildDefaultRow(this, Language.pick("+ Tahsilat", "+ Collections"), Money.format(summary.collections), 0, 12));
        cashCard.addView(buildDefaultRow(this, Language.pick("+ Giriş", "+ Cash in"), Money.format(summary.cashIn), 0, 12));
        cashCard.addView(buildDefaultRow(this, Language.pick("− Çıkış", "− Cash out"), Money.format(summary.cashOut), Ui.negativeColor, 8));
        cashCard.addView(buildRow(Language.pick("Olması gereken nakit", "Expected cash"), Money.format(summary.expectedCash()), Ui.positiveColor, true));
        CashCount cashCount = getDatabase().getCashCount(dayStart, dayEnd);
        if (cashCount != null) {
            cashCard.addView(buildDefaultRow(this, Language.pick("Sayılan nakit (gün sonu)", "Counted cash (end of day)"), Money.format(cashCount.counted), 0, 12));
            // A "+" is prefixed only to a positive difference. Any nonzero difference, over or
            // short, is shown in the negative color.
            cashCard.addView(buildRow(Language.pick("Fark", "Difference"), androidx.activity.e_2.k(cashCount.difference() > 0 ? "+" : "", Money.format(cashCount.difference())), cashCount.difference() != 0 ? Ui.negativeColor : Ui.positiveColor, true));
        }
        getContentLayout().addView(cashCard, Ui.marginParams(this, 12));
        ViewGroup topSellersCard = Ui.card(this);
        topSellersCard.addView(Ui.text(this, Language.pick("En çok satanlar", "Top sellers"), 13.0f, Ui.mutedColor, true));
        // At most 10 top sellers are listed.
        ItemList topSellers = getDatabase().getTopSellers(dayStart, dayEnd, 10);
        if (topSellers.isEmpty()) {
            TextView noSalesText = Ui.text(this, Language.pick("Bu gün satış yok.", "No sales on this day."), 13.0f, Ui.mutedColor, false);
            noSalesText.setPadding(0, ((Number) dp.invoke(6)).intValue(), 0, 0);
            topSellersCard.addView(noSalesText);
        }
        // When the list is empty this loop adds nothing, so the placeholder and the rows never
        // appear together.
        ListIterator topSellersIterator = topSellers.listIterator(0);
        while (topSellersIterator.hasNext()) {
            ValueTriple seller = (ValueTriple) topSellersIterator.next();
            String productName = (String) seller.first;
            double soldQuantity = ((Number) seller.second).doubleValue();
            long soldAmount = ((Number) seller.third).longValue();
            topSellersCard.addView(buildDefaultRow(this, androidx.activity.e_2.w(productName, "  ×", Quantity.format(soldQuantity)), Money.format(soldAmount), 0, 12));
        }
        getContentLayout().addView(topSellersCard, Ui.marginParams(this, 12));
        ViewGroup lowStockCard = Ui.card(this);
        // The low-stock limit comes from the "ayarlar" preferences, key "dusuk_stok", defaulting
        // to 3. The list is capped at 50 products.
        int lowStockLimit = getSharedPreferences("ayarlar", 0).getInt("dusuk_stok", 3);
        lowStockCard.addView(Ui.text(this, Language.pick("Düşük stok (≤ " + lowStockLimit + ")", "Low stock (≤ " + lowStockLimit + ")"), 13.0f, Ui.mutedColor, true));
        ItemList lowStockProducts = getDatabase().getLowStock(lowStockLimit, 50);
        if (lowStockProducts.isEmpty()) {
            TextView noLowStockText = Ui.text(this, Language.pick("Düşük stoklu ürün yok.", "No low-stock products."), 13.0f, Ui.mutedColor, false);
            noLowStockText.setPadding(0, ((Number) dp.invoke(6)).intValue(), 0, 0);
            lowStockCard.addView(noLowStockText);
        }
        ListIterator lowStockIterator = lowStockProducts.listIterator(0);
        while (lowStockIterator.hasNext()) {
            Product product = (Product) lowStockIterator.next();
            double stock = product.stock;
            // Stock at or below zero uses the negative color; low but positive stock uses the
            // warning color.
            lowStockCard.addView(buildRow(product.name, Quantity.formatWithUnit(stock, product.unit), stock <= 0.0d ? Ui.negativeColor : Ui.warningColor, true));
        }
        getContentLayout().addView(lowStockCard, Ui.marginParams(this, 12));
        // Only products with positive stock are valued. The cost total skips products without a
        // cost, while the price total includes every product, so the two sums can cover different
        // products.
        Cursor stockCursor = getDatabase().getReadableDatabase().rawQuery("SELECT COALESCE(SUM(CASE WHEN cost > 0 THEN stock * cost ELSE 0 END), 0), COALESCE(SUM(stock * price), 0) FROM products WHERE stock > 0", null);
        ValuePair stockValue;
        try {
            if (stockCursor.moveToFirst()) {
                Long costTotal = Long.valueOf(Math.round(stockCursor.getDouble(0)));
                Long priceTotal = Long.valueOf(Math.round(stockCursor.getDouble(1)));
                stockValue = new ValuePair(costTotal, priceTotal);
            } else {
                stockValue = new ValuePair(0L, 0L);
            }
        } finally {
            stockCursor.close();
        }
        long stockAtCost = ((Number) stockValue.first).longValue();
        long stockAtPrice = ((Number) stockValue.second).longValue();
        // The whole stock value card is omitted when the selling-price total is not positive. The
        // cost row is omitted separately when no costed stock exists.
        if (stockAtPrice > 0) {
            ViewGroup stockValueCard = Ui.card(this);
            stockValueCard.addView(Ui.text(this, Language.pick("Stok değeri", "Stock value"), 13.0f, Ui.mutedColor, true));
            stockValueCard.addView(buildDefaultRow(this, Language.pick("Satış fiyatıyla", "At selling price"), Money.format(stockAtPrice), 0, 12));
            if (stockAtCost > 0) {
                stockValueCard.addView(buildDefaultRow(this, Language.pick("Alış fiyatıyla (girilenler)", "At purchase cost (entered ones)"), Money.format(stockAtCost), 0, 12));
            }
            getContentLayout().addView(stockValueCard, Ui.marginParams(this, 12));
        }
        ItemList sales = getDatabase().getSales(dayStart, dayEnd);
        ViewGroup salesListCard = Ui.card(this);
        salesListCard.addView(Ui.text(this, Language.pick("Satışlar", "Sales") + " (" + sales.count() + ")", 13.0f, Ui.mutedColor, true));
        ListIterator salesIterator = sales.listIterator(0);
        while (salesIterator.hasNext()) {
            final Sale sale = (Sale) salesIterator.next();
            String paymentType = sale.paymentType;
            double itemCount = sale.itemCount;
            // Any payment type other than "CASH" or "CARD" is shown as credit. Only that case
            // appends the customer name, and only when one is present.
            String paymentLabel = paymentType.equals("CASH") ? Language.pick("Nakit", "Cash") : paymentType.equals("CARD") ? Language.pick("Kart", "Card") : Language.pick("Veresiye", "Credit") + (sale.customerName != null ? " · " + sale.customerName : "");
            LinearLayout saleRow = new LinearLayout(this);
            saleRow.setOrientation(0);
            saleRow.setPadding(0, ((Number) dp.invoke(9)).intValue(), 0, ((Number) dp.invoke(9)).intValue());
            saleRow.setClickable(true);
            saleRow.setOnClickListener(new RecordClickLambda(this, sale, 2));
            LinearLayout saleInfo = new LinearLayout(this);
            saleInfo.setOrientation(1);
            // Locale.US keeps the digits in Western form. The time is shown in the device's
            // default time zone.
            String saleTime = new SimpleDateFormat("HH:mm", Locale.US).format(new Date(sale.timestamp));
            saleInfo.addView(Ui.text(this, androidx.activity.e_2.w(saleTime, " · ", paymentLabel), 14.0f, Ui.textColor, true));
            saleInfo.addView(Ui.text(this, Language.pick(androidx.activity.e_2.k(Quantity.format(itemCount), " ürün"), Quantity.format(itemCount) + " items"), 12.0f, Ui.mutedColor, false));
            saleRow.addView(saleInfo, new LinearLayout.LayoutParams(0, -2, 1.0f));
            saleRow.addView(Ui.text(this, Money.format(sale.total), 15.0f, Ui.textColor, true));
            salesListCard.addView(saleRow);
            View divider = new View(this);
            divider.setBackgroundColor(Ui.dividerColor);
            // A 1 px divider follows every sale row, including the last one.
            salesListCard.addView(divider, new LinearLayout.LayoutParams(-1, 1));
        }
        if (sales.isEmpty()) {
            TextView noSalesText = Ui.text(this, Language.pick("Bu gün satış yok.", "No sales on this day."), 13.0f, Ui.mutedColor, false);
            noSalesText.setPadding(0, ((Number) dp.invoke(6)).intValue(), 0, 0);
            salesListCard.addView(noSalesText);
        }
        getContentLayout().addView(salesListCard, Ui.marginParams(this, 12));
        ViewGroup creditCard = Ui.card(this);
        creditCard.addView(buildRow(Language.pick("Toplam veresiye alacağı", "Total credit owed"), Money.format(getDatabase().getTotalCreditOwed()), Ui.negativeColor, true));
        getContentLayout().addView(creditCard, Ui.marginParams(this, 12));
        getContentLayout().addView(Ui.primaryButton(this, Language.pick("📤 Günün özetini paylaş", "📤 Share the day's summary"), new DayRangeLambda(this, dayStart, dayEnd, 0)), Ui.marginParams(this, 12));
        getContentLayout().addView(Ui.button(this, Language.pick("📤 Satışları paylaş (Excel/CSV)", "📤 Share sales (Excel/CSV)"), new DayRangeLambda(this, dayStart, dayEnd, 1)), Ui.marginParams(this, 8));
        getContentLayout().addView(Ui.button(this, Language.pick("🧾 Sipariş listesi paylaş (düşük stok)", "🧾 Share order list (low stock)"), new ReportsLambda(this, 4)), Ui.marginParams(this, 8));
        // The stock movements button appears only when the "detayli" preference is set; it
        // defaults to false.
        if (getSharedPreferences("ayarlar", 0).getBoolean("detayli", false)) {
            getContentLayout().addView(Ui.button(this, Language.pick("📦 Günün stok hareketlerini paylaş", "📦 Share the day's stock movements"), new DayRangeLambda(this, dayStart, dayEnd, 2)), Ui.marginParams(this, 8));
        }
    }

    /**
     * The label takes all remaining width through weight 1, which pushes the value to the right
     * edge.
     */
    public final LinearLayout buildRow(String label, String value, int color, boolean bold) {
        LinearLayout row = new LinearLayout(this);
        row.setOrientation(0);
        int padding = Ui.dp(this, 5);
        row.setPadding(0, padding, 0, padding);
        row.addView(Ui.text(this, label, 14.5f, Ui.mutedColor, false), new LinearLayout.LayoutParams(0, -2, 1.0f));
        row.addView(Ui.text(this, value, 15.0f, color, bold));
        return row;
    }
}
