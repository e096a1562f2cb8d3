/*
 * Builds plain-text reports and hands text to Android's share chooser. The daily summary queries
 * the ProductDatabase for sales totals, an optional register closing, up to five top products and
 * the ledger balance, then lays them out in sections. The supply report lists each row's stock,
 * minimum, optional target, order quantity and cost, followed by a total. A separate formatter
 * renders one stock movement per line. Every label goes through Strings.localized with a Turkish
 * and an English text, and both reports start with the business name read from shared preferences.
 */
package app.misc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.actions.ProductDatabase;
import app.actions.SalesSummary;
import app.actions.RegisterClosing;
import app.actions.StockMove;
import app.actions.SupplyRow;
import app.actions.Product;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;

import kotlin.Triple;
import kotlin.jvm.internal.Intrinsics;

public abstract class ReportFormatter {
    /**
     * Plain-text report for the range start to end; the same two bounds go to every range query,
     * and the label follows the business name.
     */
    public static String buildDailySummary(Context ctx, ProductDatabase db, long start, long end, String label) {
        // db and label are checked first and throw at once when null; ctx is not checked here, but
        // getBusinessName checks it.
        Intrinsics.checkNotNullParameter(db, "db");
        Intrinsics.checkNotNullParameter(label, "label");
        SalesSummary summarizeSales = db.summarizeSales(start, end);
        // findClosing may return null for the range; the Counted line below is then left out.
        RegisterClosing findClosing = db.findClosing(start, end);
        StringBuilder sb = new StringBuilder();
        sb.append(getBusinessName(ctx));
        sb.append(" — ");
        sb.append(label);
        sb.append("\n\n");
        sb.append(Strings.localized("Satış: ", "Sales: "));
        sb.append(summarizeSales.saleCount);
        sb.append("  ·  ");
        sb.append(NumberParser.formatAmount(summarizeSales.total));
        sb.append("\n  ");
        sb.append(Strings.localized("Nakit: ", "Cash: "));
        sb.append(NumberParser.formatAmount(summarizeSales.cash));
        sb.append("\n  ");
        sb.append(Strings.localized("Kart: ", "Card: "));
        sb.append(NumberParser.formatAmount(summarizeSales.card));
        sb.append("\n  ");
        sb.append(Strings.localized("Veresiye: ", "Credit: "));
        sb.append(NumberParser.formatAmount(summarizeSales.credit));
        sb.append('\n');
        // The discount line is written only when the discount is positive; zero or a negative
        // value omits it.
        if (summarizeSales.discount > 0) {
            sb.append("  ");
            sb.append(Strings.localized("Verilen indirim: ", "Discounts given: "));
            sb.append(NumberParser.formatAmount(summarizeSales.discount));
            sb.append('\n');
        }
        sb.append('\n');
        sb.append(Strings.localized("Kasa", "Cash drawer"));
        sb.append("\n  ");
        sb.append(Strings.localized("Açılış: ", "Opening: "));
        sb.append(NumberParser.formatAmount(summarizeSales.opening));
        sb.append("\n  ");
        sb.append(Strings.localized("Tahsilat: ", "Collections: "));
        sb.append(NumberParser.formatAmount(summarizeSales.collections));
        sb.append("\n  ");
        sb.append(Strings.localized("Giriş / çıkış: ", "In / out: "));
        sb.append(NumberParser.formatAmount(summarizeSales.cashIn));
        sb.append(" / ");
        sb.append(NumberParser.formatAmount(summarizeSales.cashOut));
        sb.append("\n  ");
        sb.append(Strings.localized("Olması gereken: ", "Expected: "));
        // Expected comes from summarizeSales.expected() rather than being summed here from the
        // opening, collections and in/out figures shown above.
        sb.append(NumberParser.formatAmount(summarizeSales.expected()));
        sb.append('\n');
        if (findClosing != null) {
            sb.append("  ");
            sb.append(Strings.localized("Sayılan: ", "Counted: "));
            sb.append(NumberParser.formatAmount(findClosing.counted));
            sb.append("  (");
            sb.append(Strings.localized("fark ", "diff "));
            sb.append(NumberParser.formatAmount(findClosing.difference()));
            sb.append(")\n");
        }
        // At most five products are requested; an empty list omits the whole Top sellers section,
        // heading included.
        List topProducts = db.topProducts(start, end, 5);
        if (!topProducts.isEmpty()) {
            sb.append('\n');
            sb.append(Strings.localized("En çok satanlar", "Top sellers"));
            sb.append('\n');
            ListIterator listIterator = topProducts.listIterator(0);
            // Items are written in the order the list returns them.
            while (true) {
                if (!listIterator.hasNext()) {
                    break;
                }
                // first holds the name, second the quantity and third the amount; second and third
                // may be any Number type.
                Triple entry = (Triple) listIterator.next();
                // A first element that is not a String throws ClassCastException here.
                String name = (String) entry.getFirst();
                double quantity = ((Number) entry.getSecond()).doubleValue();
                // longValue truncates toward zero, so a Double amount of 12.7 is printed as 12.
                long amount = ((Number) entry.getThird()).longValue();
                sb.append("  ");
                sb.append(name);
                sb.append(" ×");
                sb.append(NumberFormats.formatDecimal(quantity));
                sb.append("  ");
                sb.append(NumberParser.formatAmount(amount));
                sb.append('\n');
            }
        }
        sb.append('\n');
        sb.append(Strings.localized("Toplam veresiye alacağı: ", "Total credit owed: "));
        // ledgerBalance receives neither start nor end, so unlike the lines above this figure is
        // not limited to the report's range by this call.
        sb.append(NumberParser.formatAmount(db.ledgerBalance()));
        sb.append("\n\n");
        sb.append(Strings.localized("Bu belge mali fiş değildir.", "This document is not a fiscal receipt."));
        return sb.toString();
    }

    /**
     * Reads key isletme from the private preferences file ayarlar; a missing, null or empty value
     * yields a fixed default name instead.
     */
    public static String getBusinessName(Context ctx) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        String stored = ctx.getSharedPreferences("ayarlar", 0).getString("isletme", "");
        // A null result is treated like an empty one, so the length check below never sees null.
        String name = stored != null ? stored : "";
        if (name.length() == 0) {
            return "Barkodlu Satış";
        }
        return name;
    }

    /**
     * Builds one line: date and time, signed quantity and localized move kind, then optionally the
     * product name and a non-empty note in parentheses.
     */
    public static String formatStockMove(StockMove move, boolean showName) {
        Intrinsics.checkNotNullParameter(move, "m");
        String note = move.note;
        // The pattern is day.month.year hour:minute in the default time zone; a fresh
        // SimpleDateFormat per call keeps formatter state unshared between callers.
        String date = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.US).format(new Date(move.timestamp));
        Intrinsics.checkNotNullExpressionValue(date, "format(...)");
        double quantity = move.quantity;
        // Only positive quantities get an added plus sign; zero and negatives get none from this
        // line.
        String sign = quantity > 0.0 ? "+" : "";
        String amount = NumberFormats.formatDecimal(quantity);
        String kind = move.kind;
        // move.kind must not be null, since hashCode is called on it. Each hash branch still
        // compares with equals, so any kind other than IN, OUT or OPEN, including one whose hash
        // collides, ends up as Count/adjust.
        int hashCode = kind.hashCode();
        String turkishText;
        String englishText;
        if (hashCode == 2341) {
            if (kind.equals("IN")) {
                turkishText = "Giriş";
                englishText = "In";
            } else {
                turkishText = "Sayım/düzeltme";
                englishText = "Count/adjust";
            }
        } else if (hashCode == 78638) {
            if (kind.equals("OUT")) {
                turkishText = "Çıkış";
                englishText = "Out";
            } else {
                turkishText = "Sayım/düzeltme";
                englishText = "Count/adjust";
            }
        } else if (hashCode != 2432586 || !kind.equals("OPEN")) {
            turkishText = "Sayım/düzeltme";
            englishText = "Count/adjust";
        } else {
            turkishText = "Açılış";
            englishText = "Opening";
        }
        // move.note must not be null because its length is read; an empty note adds nothing, and
        // showName adds the move's name after a dash.
        return date + "  " + sign + amount + "  " + Strings.localized(turkishText, englishText)
                + (showName ? "  —  ".concat(move.name) : "")
                + (note.length() > 0 ? "  (" + note + ")" : "");
    }

    public static void shareText(Activity act, String title, String text) {
        Intrinsics.checkNotNullParameter(act, "act");
        // The text travels as EXTRA_TEXT with type text/plain, and the chooser titled title lets
        // the user pick the receiving app.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        act.startActivity(Intent.createChooser(intent, title));
    }

    /**
     * rows must hold SupplyRow items, or the cast below throws. An empty list prints a single
     * notice line; both loops then do nothing, and no total line is added.
     */
    public static String buildSupplyReport(Context ctx, List rows) {
        Intrinsics.checkNotNullParameter(rows, "rows");
        StringBuilder sb = new StringBuilder();
        sb.append(getBusinessName(ctx));
        sb.append(" — ");
        sb.append(Strings.localized("Tedarik raporu", "Supply report"));
        sb.append("  (");
        long currentTimeMillis = System.currentTimeMillis();
        // The header stamps the current time in the same pattern as formatStockMove, so two calls
        // a minute apart can differ.
        String dateText = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.US).format(new Date(currentTimeMillis));
        Intrinsics.checkNotNullExpressionValue(dateText, "format(...)");
        sb.append(dateText);
        sb.append(")\n\n");
        if (rows.isEmpty()) {
            sb.append(Strings.localized("Asgari seviyenin altında ürün yok.", "No product is below its minimum level."));
        }
        Iterator it = rows.iterator();
        while (it.hasNext()) {
            SupplyRow row = (SupplyRow) it.next();
            sb.append("• ");
            Product product = row.product;
            String unit = product.unit;
            sb.append(product.name);
            sb.append("  —  ");
            sb.append(Strings.localized("mevcut ", "on hand "));
            sb.append(NumberFormats.formatWithUnit(product.stock, unit));
            sb.append(", ");
            sb.append(Strings.localized("asgari ", "min "));
            sb.append(NumberFormats.formatDecimal(row.minLevel));
            // A negative targetStock on the product omits the target part; zero or more prints
            // row.targetLevel(), not targetStock itself.
            if (product.targetStock >= 0.0d) {
                sb.append(", ");
                sb.append(Strings.localized("hedef ", "target "));
                sb.append(NumberFormats.formatDecimal(row.targetLevel()));
            }
            sb.append(", ");
            sb.append(Strings.localized("sipariş ", "order "));
            sb.append(NumberFormats.formatWithUnit(row.orderQuantity(), unit));
            // The cost appears only for rows whose estimated cost is positive.
            if (row.estimatedCost() > 0) {
                sb.append("  (");
                sb.append(NumberParser.formatAmount(row.estimatedCost()));
                sb.append(')');
            }
            sb.append('\n');
        }
        long totalCost = 0;
        // A second pass sums the rows' estimated costs; for example 1500 + 0 + 2500 gives 4000,
        // and the line appears only when the sum is positive.
        Iterator it2 = rows.iterator();
        while (it2.hasNext()) {
            totalCost += ((SupplyRow) it2.next()).estimatedCost();
        }
        if (totalCost > 0) {
            sb.append('\n');
            sb.append(Strings.localized("Tahmini sipariş tutarı (alış fiyatı girilenler): ", "Estimated order cost (products with a purchase cost): "));
            sb.append(NumberParser.formatAmount(totalCost));
            sb.append('\n');
        }
        return sb.toString();
    }

    /**
     * Example: a;b followed by a newline and c becomes a,b c. A null str throws
     * NullPointerException.
     */
    public static final String sanitizeCsvField(String str) {
        // Applies String.replace twice: first with ';' and ',', then, on that result, with '\n' and ' '.
        return str.replace(';', ',').replace('\n', ' ');
    }
}
