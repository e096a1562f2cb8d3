/*
 * Bundles several small single-argument functions selected by kind. One stores an import count.
 * Others format a ledger row, a stock move and a sale line as display text. The rest trim a string
 * and test a string for being non-empty.
 */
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
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class FieldFormatter implements Function1 {
    public final int kind;

    public FieldFormatter(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // The argument is cast to Integer and becomes the shared import count that
                // CatalogImportTask's import reports through.
                ImportState.count = (Integer) obj;
                return Unit.INSTANCE;
            case 1: {
                List list = (List) obj;
                Intrinsics.checkNotNullParameter(list, "r");
                // Each row is a list of strings: index 0 holds the time in epoch milliseconds and
                // index 1 the signed amount; non-numeric text throws NumberFormatException.
                long amount = Long.parseLong((String) list.get(1));
                long time = Long.parseLong((String) list.get(0));
                // Uses the device's default time zone; Locale.US keeps the digit style fixed
                // whatever the device language.
                String date = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.US).format(new Date(time));
                Intrinsics.checkNotNullExpressionValue(date, "format(...)");
                String label;
                // Zero and positive amounts count as debt. A negative amount is a payment shown
                // without its sign: -2500 prints as "Paid " followed by NumberParser.format(2500).
                if (amount >= 0) {
                    label = Strings.localized("Borç ", "Debt ");
                } else {
                    label = Strings.localized("Ödeme ", "Paid ");
                    amount = -amount;
                }
                // Three spaces separate the date from the label and amount.
                return date + "   " + (label + NumberParser.format(amount));
            }
            case 2: {
                StockMove stockMove = (StockMove) obj;
                Intrinsics.checkNotNullParameter(stockMove, "it");
                return ReportFormatter.formatStockMove(stockMove, false);
            }
            case 3: {
                SaleItem saleItem = (SaleItem) obj;
                Intrinsics.checkNotNullParameter(saleItem, "it");
                // Gives the quantity with its unit, then " × " and the name, then three spaces and
                // the formatted line total.
                return NumberFormats.formatWithUnit(saleItem.quantity, saleItem.uom) + " × " + saleItem.name + "   " + NumberParser.format(saleItem.total);
            }
            case 4: {
                String str = (String) obj;
                Intrinsics.checkNotNullParameter(str, "s");
                return StringsKt.trim((CharSequence) str).toString();
            }
            default: {
                String str = (String) obj;
                Intrinsics.checkNotNullParameter(str, "s");
                // Any kind above 4 lands here; a string of only spaces counts as non-empty, since
                // no trimming happens in this case.
                return str.length() > 0;
            }
        }
    }
}
