/*
 * Builds a report for the start-to-end time range from ReportsActivity's database and hands it to
 * another app through the activity. The text branches assemble a StringBuilder and pass it to
 * ReportFormatter.shareText. The CSV branch builds one row per sale item, writes the file to the
 * cache directory, and sends a chooser carrying a content URI. The activity's dayOffset only
 * labels the text reports, while start and end select the rows.
 */
package app.actions;

import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.bradetor.barkodlusatis.ReportsActivity;

import app.misc.BarcodeFormatter;
import app.misc.DateLabels;
import app.misc.NumberFormats;
import app.misc.NumberParser;
import app.misc.ReportFormatter;
import app.misc.Strings;

import kotlin.Unit;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;

/**
 * Kind 0 shares the stock movements as text. Kind 1 shares the day summary. Any other kind writes
 * a sales CSV to the cache directory and shares it. Every branch returns Unit.INSTANCE.
 */
public final class ReportExporter implements Function0 {
    public final int kind;
    public final ReportsActivity activity;
    public final long start;
    public final long end;

    public ReportExporter(ReportsActivity reportsActivity, long start, long end, int kind) {
        this.kind = kind;
        this.activity = reportsActivity;
        this.start = start;
        this.end = end;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        ReportsActivity reportsActivity = this.activity;
        Unit kotlinUnit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                String title = Strings.localized("Stok hareketleri", "Stock movements");
                ProductDatabase shopDatabase = reportsActivity.getDatabase();
                String dayLabel = DateLabels.formatDayLabel(reportsActivity.dayOffset);
                Intrinsics.checkNotNullParameter(shopDatabase, "db");
                Intrinsics.checkNotNullParameter(dayLabel, "label");
                List stockMoves = shopDatabase.listStockMoves(this.start, this.end, null, 1000);
                StringBuilder sb = new StringBuilder();
                // The header joins business name, report title and day label with dashes, then
                // leaves a blank line before the moves.
                sb.append(ReportFormatter.getBusinessName(reportsActivity));
                sb.append(" — ");
                sb.append(Strings.localized("Stok hareketleri", "Stock movements"));
                sb.append(" — ");
                sb.append(dayLabel);
                sb.append("\n\n");
                // An empty list adds a one-line notice and the loop below adds nothing, so the
                // shared text is never just the header.
                if (stockMoves.isEmpty()) {
                    sb.append(Strings.localized("Bu aralıkta stok hareketi yok.", "No stock movements in this period."));
                }
                ListIterator it = stockMoves.listIterator(0);
                while (it.hasNext()) {
                    sb.append(ReportFormatter.formatStockMove((StockMove) it.next(), true));
                    sb.append('\n');
                }
                ReportFormatter.shareText(reportsActivity, title, sb.toString());
                return kotlinUnit;
            case 1:
                String summaryTitle = Strings.localized("Gün özeti", "Day summary");
                ProductDatabase summaryDatabase = reportsActivity.getDatabase();
                String summaryLabel = DateLabels.formatDayLabel(reportsActivity.dayOffset);
                ReportFormatter.shareText(reportsActivity, summaryTitle, ReportFormatter.buildDailySummary(reportsActivity, summaryDatabase, this.start, this.end, summaryLabel));
                return kotlinUnit;
            default:
                StringBuilder csv = new StringBuilder("\ufeffTarih;Saat;Satış No;Ödeme;Müşteri;Barkod;Ürün;Adet;Birim;Birim fiyat;Tutar;Alış fiyatı\n");
                // Date and time use Locale.US for their symbols but the device's default time
                // zone, so each sale is listed by local date and clock time.
                DateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.US);
                ProductDatabase salesDatabase = this.activity.getDatabase();
                long rangeStart = this.start;
                for (SaleRow saleRow : (List<SaleRow>) (List) salesDatabase.listSales(rangeStart, this.end)) {
                    String payment = saleRow.paymentType;
                    long saleTime = saleRow.timestamp;
                    long saleId = saleRow.id;
                    // Only "CASH" and "CARD" get their own labels; every other payment type falls
                    // into the third label.
                    String paymentLabel = payment.equals("CASH") ? "Nakit" : payment.equals("CARD") ? "Kredi kartı" : "Veresiye";
                    // Each sale produces one row per item, so a sale with no items adds no row at
                    // all.
                    ListIterator itemIterator = this.activity.getDatabase().listSaleItems(saleId).listIterator(0);
                    while (itemIterator.hasNext()) {
                        SaleItem saleItem = (SaleItem) itemIterator.next();
                        csv.append(dateFormat.format(new Date(saleTime)));
                        csv.append(';');
                        String time = new SimpleDateFormat("HH:mm", Locale.US).format(new Date(saleTime));
                        Intrinsics.checkNotNullExpressionValue(time, "format(...)");
                        csv.append(time);
                        csv.append(';');
                        csv.append(saleId);
                        csv.append(';');
                        csv.append(paymentLabel);
                        csv.append(';');
                        String customerName = saleRow.customerName;
                        if (customerName == null) {
                            customerName = "";
                        }
                        // Semicolons inside free text become commas so they cannot split a cell.
                        // This is done for customer name, product name and unit, while the barcode
                        // is written as BarcodeFormatter returns it.
                        csv.append(customerName.replace(';', ','));
                        csv.append(';');
                        String barcode = saleItem.barcode;
                        String formattedBarcode = barcode != null ? BarcodeFormatter.format(barcode) : null;
                        if (formattedBarcode == null) {
                            formattedBarcode = "";
                        }
                        csv.append(formattedBarcode);
                        csv.append(';');
                        csv.append(saleItem.name.replace(';', ','));
                        csv.append(';');
                        csv.append(NumberFormats.formatDecimal(saleItem.quantity));
                        csv.append(';');
                        csv.append(saleItem.uom.replace(';', ','));
                        csv.append(';');
                        csv.append(NumberParser.formatAmount(saleItem.unitPrice));
                        csv.append(';');
                        csv.append(NumberParser.formatAmount(saleItem.total));
                        csv.append(';');
                        long purchasePrice = saleItem.cost;
                        // A cost of zero or below leaves the last cell empty; for example, cost 0
                        // gives a row ending in a semicolon followed by the newline.
                        csv.append(purchasePrice > 0 ? NumberParser.formatAmount(purchasePrice) : "");
                        csv.append('\n');
                    }
                }
                // The name uses only the start day. Exports sharing a start day therefore reuse
                // the same cache file, and writeText replaces its previous content.
                File file = new File(this.activity.getCacheDir(), "satislar_" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(rangeStart)) + ".csv");
                FilesKt.writeText(file, csv.toString(), Charsets.UTF_8);
                // The authority is the package name plus ".files". The URI travels as EXTRA_STREAM
                // with type text/csv.
                Uri uri = FileProvider.getUriForFile(this.activity, this.activity.getPackageName() + ".files", file);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/csv");
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                this.activity.startActivity(Intent.createChooser(intent, Strings.localized("Satışları paylaş", "Share sales")));
                return kotlinUnit;
        }
    }
}
