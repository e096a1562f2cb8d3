/*
 * Shares a supply report in one of two forms chosen by kind. Kind 0 sends a formatted text report.
 * Any other kind writes a semicolon-separated CSV to the cache directory and offers it through a
 * share chooser. Both use the given rows, or the fallback rows when the given list is empty. Each
 * CSV line is built from a SupplyRow and its Product, with derived quantities and costs taken from
 * the row's methods.
 */
package app.actions;

import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import app.misc.BarcodeFormatter;
import app.misc.NumberFormats;
import app.misc.ReportFormatter;
import app.misc.Strings;

import com.bradetor.barkodlusatis.SupplyActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function0;
import kotlin.text.Charsets;

public final class SupplyReportAction implements Function0 {
    public final int kind;
    public final SupplyActivity activity;
    public final List rows;
    /**
     * Used only when rows is empty; if both lists are empty, the text report has no rows and the
     * CSV holds only its header.
     */
    public final List fallbackRows;

    public SupplyReportAction(SupplyActivity supplyActivity, List rows, List fallbackRows, int kind) {
        this.kind = kind;
        this.activity = supplyActivity;
        this.rows = rows;
        this.fallbackRows = fallbackRows;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        List fallback = this.fallbackRows;
        List rows = this.rows;
        SupplyActivity supplyActivity = this.activity;
        switch (i) {
            case 0: {
                ReportFormatter.shareText(supplyActivity, Strings.localized("Tedarik raporu", "Supply report"), ReportFormatter.buildSupplyReport(supplyActivity, !rows.isEmpty() ? rows : fallback));
                return unit;
            }
            default: {
                if (rows.isEmpty()) {
                    rows = fallback;
                }
                // The name carries only the day, in yyyyMMdd form with US digits, so a second
                // export on the same day writes to the same cache file.
                String fileName = "tedarik_raporu_" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()) + ".csv";
                File file = new File(supplyActivity.getCacheDir(), fileName);
                // The leading byte order mark marks the text as UTF-8. The eleven header columns
                // must stay in the same order as the values appended for each row.
                StringBuilder sb = new StringBuilder("\ufeffBarkod;Urun;Birim;Mevcut;Asgari;Hedef;Onerilen siparis;Alis fiyati;Tahmini tutar;Raf;Not\n");
                for (int index = 0; index < rows.size(); index++) {
                    SupplyRow row = (SupplyRow) rows.get(index);
                    Product product = row.product;
                    // Free-text fields pass through sanitizeCsvField while the barcode goes
                    // through BarcodeFormatter. The target column is left empty when the product's
                    // targetStock is negative.
                    sb.append(BarcodeFormatter.format(product.barcode)).append(';').append(ReportFormatter.sanitizeCsvField(product.name)).append(';').append(ReportFormatter.sanitizeCsvField(product.unit)).append(';').append(NumberFormats.formatDecimal(product.stock)).append(';').append(NumberFormats.formatDecimal(row.minLevel)).append(';').append(product.targetStock >= 0.0d ? NumberFormats.formatDecimal(row.targetLevel()) : "").append(';').append(NumberFormats.formatDecimal(row.orderQuantity())).append(';');
                    long cost = product.cost;
                    String costText;
                    // The cost in hundredths is written with a comma decimal, so 1999 becomes
                    // 19,99; zero or a negative cost leaves the field empty.
                    if (cost > 0L) {
                        Object[] args = {Long.valueOf(cost / 100), Long.valueOf(cost % 100)};
                        costText = String.format("%d,%02d", Arrays.copyOf(args, 2));
                    } else {
                        costText = "";
                    }
                    sb.append(costText).append(';');
                    String totalText = "";
                    // The estimated cost is written only when it is positive, with the same comma
                    // formatting; otherwise the field stays empty.
                    if (row.estimatedCost() > 0L) {
                        long total = row.estimatedCost();
                        Object[] args = {Long.valueOf(total / 100), Long.valueOf(total % 100)};
                        totalText = String.format("%d,%02d", Arrays.copyOf(args, 2));
                    }
                    sb.append(totalText).append(';').append(ReportFormatter.sanitizeCsvField(product.shelf)).append(';').append(ReportFormatter.sanitizeCsvField(product.note)).append('\n');
                }
                String csvText = sb.toString();
                // writeText replaces any earlier content of the file, so the same-day file holds
                // only this export.
                FilesKt.writeText(file, csvText, Charsets.UTF_8);
                // The authority is the package name plus .files; getUriForFile throws
                // IllegalArgumentException unless a FileProvider with that authority covers the
                // cache directory.
                Uri uri = FileProvider.getUriForFile(supplyActivity, supplyActivity.getPackageName() + ".files", file);
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/csv");
                intent.putExtra("android.intent.extra.STREAM", uri);
                // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION, which lets the chosen app read the
                // content URI.
                intent.addFlags(1);
                supplyActivity.startActivity(Intent.createChooser(intent, Strings.localized("Tedarik raporunu payla\u015f", "Share supply report")));
                return unit;
            }
        }
    }
}
