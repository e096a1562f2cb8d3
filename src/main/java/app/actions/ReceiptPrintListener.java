/*
 * Dialog button handler that builds a plain-text sales receipt from a sale and its item rows, then
 * passes it to ReportFormatter.shareText under a localized title. The text runs in this order:
 * business name, date and sale number, one line per item, an optional discount, the total, the
 * payment type, and a closing note that it is not a fiscal receipt. All labels go through
 * Strings.localized, so the same layout serves both languages.
 */
package app.actions;

import android.content.DialogInterface;

import com.bradetor.barkodlusatis.ReportsActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.misc.NumberFormats;
import app.misc.ReportFormatter;
import app.misc.Strings;

public final class ReceiptPrintListener implements DialogInterface.OnClickListener {
   public final ReportsActivity activity;
   public final SaleRow sale;
   public final List items;

   public ReceiptPrintListener(ReportsActivity activity, SaleRow sale, List items) {
      this.activity = activity;
      this.sale = sale;
      this.items = items;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      String title = Strings.localized("Sat\u0131\u015f fi\u015fi", "Sales receipt");
      SaleRow sale = this.sale;
      long discount = sale.discount;
      StringBuilder builder = new StringBuilder();
      ReportsActivity activity = this.activity;
      builder.append(ReportFormatter.getBusinessName(activity));
      builder.append('\n');
      // Locale.US keeps Western digits whatever the device locale; the line prints as dd.MM.yyyy
      // HH:mm, then two spaces, then # and the sale id.
      String date = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.US).format(new Date(sale.timestamp));
      builder.append(date);
      builder.append("  #");
      builder.append(sale.id);
      builder.append("\n\n");
      // items is a raw List cast to SaleItem rows. Each line reads quantity with its unit, a
      // multiplication sign, the name, two spaces and the line total in money format.
      for (SaleItem item : (List<SaleItem>) this.items) {
         builder.append(NumberFormats.formatWithUnit(item.quantity, item.uom));
         builder.append(" \u00d7 ");
         builder.append(item.name);
         builder.append("  ");
         builder.append(NumberFormats.money(item.total));
         builder.append('\n');
      }
      builder.append('\n');
      // The discount line appears only for a positive discount, and it is printed with a leading
      // minus.
      if (discount > 0L) {
         builder.append(Strings.localized("\u0130ndirim: -", "Discount: -"));
         builder.append(NumberFormats.money(discount));
         builder.append('\n');
      }
      StringBuilder totals = builder.append(Strings.localized("TOPLAM: ", "TOTAL: ")).append(NumberFormats.money(sale.total)).append('\n')
            .append(Strings.localized("\u00d6deme: ", "Payment: "));
      String paymentType = sale.paymentType;
      String customerName = sale.customerName;
      String paymentLabel;
      // Only the exact strings CASH and CARD get their own labels; any other value, including
      // lowercase forms, is printed as on credit.
      if (paymentType.equals("CASH")) {
         paymentLabel = Strings.localized("Nakit", "Cash");
      } else if (paymentType.equals("CARD")) {
         paymentLabel = Strings.localized("Kredi kart\u0131", "Card");
      } else {
         String onCredit = Strings.localized("Veresiye", "On credit");
         // A null customer name adds nothing, leaving just the on-credit word; otherwise the name
         // follows in parentheses.
         String customerSuffix = customerName == null ? "" : " (" + customerName + ")";
         paymentLabel = onCredit.concat(customerSuffix);
      }
      String text = totals.append(paymentLabel).append("\n\n")
            .append(Strings.localized("Bu belge mali fi\u015f de\u011fildir.", "This document is not a fiscal receipt."))
            .toString();
      ReportFormatter.shareText(activity, title, text);
   }
}
