/*
 * Applies a percentage change to the prices of every product that matches the current products
 * filter, inside one database transaction, then reports the count and refreshes the list. The
 * filter comes from buildProductFilter with the activity's filterTab, lowStockThreshold and query.
 * All matching rows are read into a list and the cursor is closed before any UPDATE runs.
 */
package app.actions;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

import com.bradetor.barkodlusatis.ProductsActivity;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.Triple;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;

import java.util.ListIterator;

import app.misc.Strings;
import kotlin.jvm.functions.Function0;

public final class PriceUpdateAction implements Function0 {

    public final ProductsActivity activity;

    public final Double percent;

    public final String query;

    public final int lowStockThreshold;

    public PriceUpdateAction(ProductsActivity productsActivity, Double percent, String query, int lowStockThreshold) {
        this.activity = productsActivity;
        this.percent = percent;
        this.query = query;
        this.lowStockThreshold = lowStockThreshold;
    }

    @Override // Function0
    public final Object invoke() {
        ProductsActivity pActivity = this.activity;
        SQLiteOpenHelper repository = pActivity.getRepository();
        // Unboxing percent throws NullPointerException if it is null.
        double d = this.percent;
        int filterTab = pActivity.filterTab;
        Pair filterQuery = ProductDatabase.buildProductFilter(filterTab, this.lowStockThreshold, this.query);
        String whereClause = (String) filterQuery.getFirst();
        String[] args = (String[]) filterQuery.getSecond();
        SQLiteDatabase writableDatabase = repository.getWritableDatabase();
        // If anything throws before setTransactionSuccessful, endTransaction rolls back every
        // update already made and the exception propagates. In that case no toast is shown and the
        // list is not refreshed.
        writableDatabase.beginTransaction();
        int updated = 0;
        try {
            Cursor rawQuery = writableDatabase.rawQuery("SELECT barcode, price, price2 FROM products " + whereClause, args);
            List rows;
            try {
                List builder = CollectionsKt.createListBuilder();
                while (rawQuery.moveToNext()) {
                    builder.add(new Triple(rawQuery.getString(0), Long.valueOf(rawQuery.getLong(1)), Long.valueOf(rawQuery.getLong(2))));
                }
                rows = CollectionsKt.build(builder);
            } catch (Throwable th) {
                CloseableKt.closeFinally(rawQuery, th);
                throw th;
            }
            rawQuery.close();
            // One time stamp is taken for the run, and every row changed in it gets the same
            // value.
            long currentTimeMillis = System.currentTimeMillis();
            ListIterator iterator = rows.listIterator(0);
            while (iterator.hasNext()) {
                Triple row = (Triple) iterator.next();
                String barcode = (String) row.getFirst();
                long oldPrice1 = ((Number) row.getSecond()).longValue();
                long oldPrice2 = ((Number) row.getThird()).longValue();
                // Example with percent 10: the multiplier is 1.1, so an old price of 123 gives
                // 135.3. Dividing by 5 gives 27.06, which rounds to 27, and 27 times 5 is 135.
                double multiplier = 1.0d + (d / 100.0d);
                // New prices are rounded to the nearest multiple of 5 and never go below 0.
                long newPrice1 = Math.max(0L, Math.round(oldPrice1 * multiplier / 5.0) * 5L);
                // A price2 of 0 or below is stored as 0. Any other price2 goes through the same
                // rounding as price.
                long newPrice2 = oldPrice2 <= 0 ? 0L : Math.max(0L, Math.round(multiplier * oldPrice2 / 5.0) * 5L);
                // Rows whose rounded prices equal the old ones are neither written nor counted, so
                // updated can be smaller than the number of matching rows.
                if (newPrice1 != oldPrice1 || newPrice2 != oldPrice2) {
                    writableDatabase.execSQL("UPDATE products SET price = ?, price2 = ?, updated = ? WHERE barcode = ?", new Object[]{Long.valueOf(newPrice1), Long.valueOf(newPrice2), Long.valueOf(currentTimeMillis), barcode});
                    updated++;
                }
            }
            writableDatabase.setTransactionSuccessful();
        } catch (Throwable th) {
            writableDatabase.endTransaction();
            throw th;
        }
        writableDatabase.endTransaction();
        Toast.makeText(
            pActivity,
            Strings.localized(updated + " ürünün fiyatı güncellendi", updated + " prices updated"),
            Toast.LENGTH_LONG
        ).show();
        pActivity.refreshList();
        return Unit.INSTANCE;
    }
}
