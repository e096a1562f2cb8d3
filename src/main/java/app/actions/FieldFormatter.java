package app.actions;

import com.bradetor.barkodlusatis.CustomersActivity;
import com.bradetor.barkodlusatis.ProductsActivity;
import com.bradetor.barkodlusatis.ReportsActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.misc.ImportState;
import app.misc.NumberFormats;
import app.misc.NumberParser;
import app.misc.ReportFormatter;
import app.misc.Strings;

/**
 * One class serves several callbacks. The kind chosen at construction picks which one runs.
 */
public final class FieldFormatter implements q5.l_2 {
    public final int kind;

    public FieldFormatter(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object h(Object obj) {
        switch (this.kind) {
            case 0:
                ImportState.count = (Integer) obj;
                return d5.h_2.a;
            case 1: {
                List list = (List) obj;
                int sort = CustomersActivity.DEFAULT_SORT;
                r5.g_2.e(list, "r");
                // The list holds epoch milliseconds at index 0 and a signed amount at index 1,
                // both as strings. Non-numeric text throws.
                long amount = Long.parseLong((String) list.get(1));
                long time = Long.parseLong((String) list.get(0));
                String format = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.US).format(new Date(time));
                r5.g_2.d(format, "format(...)");
                String label;
                // Zero and positive amounts count as debt. A negative amount is a payment shown
                // without its sign: -2500 prints as "Paid " followed by formatCurrency(2500).
                if (amount >= 0) {
                    label = Strings.choose("Borç ", "Debt ");
                } else {
                    label = Strings.choose("Ödeme ", "Paid ");
                    amount = -amount;
                }
                return format + "   " + (label + NumberParser.formatCurrency(amount));
            }
            case 2: {
                StockMove stockMove = (StockMove) obj;
                int index = ProductsActivity.DEFAULT_INDEX;
                r5.g_2.e(stockMove, "it");
                return ReportFormatter.formatLedgerEntry(stockMove, false);
            }
            case 3: {
                SaleItem saleItem = (SaleItem) obj;
                int tab = ReportsActivity.DEFAULT_TAB;
                r5.g_2.e(saleItem, "it");
                return NumberFormats.formatWithUnit(saleItem.qty, saleItem.uom) + " × " + saleItem.name + "   " + NumberParser.formatCurrency(saleItem.total);
            }
            case 4: {
                String str = (String) obj;
                r5.g_2.e(str, "s");
                return x5.d_2.B(str).toString();
            }
            default: {
                String str = (String) obj;
                r5.g_2.e(str, "s");
                // Any non-empty string passes, including one of spaces only.
                return str.length() > 0;
            }
        }
    }
}
