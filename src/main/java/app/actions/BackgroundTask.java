/*
 * Runs one database, license or network job when invoked as a Function0, and always returns Unit.
 * The kind fixed at construction picks the job, and the activity and arg fields are cast to the
 * types that job expects, so a kind paired with the wrong activity or argument fails with
 * ClassCastException. The database jobs write through the activity's SQLiteOpenHelper and then ask
 * that activity to reload its screen. The license and update jobs make blocking calls and post
 * their results to the UI thread with runOnUiThread.
 */
package app.actions;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

import com.bradetor.barkodlusatis.CashActivity;
import com.bradetor.barkodlusatis.CustomersActivity;
import com.bradetor.barkodlusatis.LicenseActivity;
import com.bradetor.barkodlusatis.ReportsActivity;

import java.util.Locale;

import org.json.JSONObject;

import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function0;
import app.misc.Strings;

/**
 * Ekranlardan başlatılan işler: kasa hareketi silme, müşteri silme, lisans etkinleştirme,
 * satış silme ve güncelleme denetimi. {@code kind} hangisi olduğunu seçer.
 */
public final class BackgroundTask implements Function0 {
    /**
     * Selects the branch of invoke: 0, 1, 2 and 3 each have a case, and every other value runs the
     * update check.
     */
    public final int kind;
    public final Activity activity;
    /**
     * The argument for the chosen job, in kind order: a CashEntry, a Customer, the string passed
     * to LicenseClient.activate, a SaleRow, or an UpdateCheckCallback for any other kind.
     */
    public final Object arg;

    public BackgroundTask(Activity activity, Object obj, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.arg = obj;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
        case 0:
            // Kasa hareketini sil
            CashActivity cashActivity = (CashActivity) activity;
            CashEntry cashMove = (CashEntry) arg;
            SQLiteOpenHelper cashDb = cashActivity.getDb();
            long moveId = cashMove.id;
            SQLiteDatabase writableDatabase = cashDb.getWritableDatabase();
            String[] strArr = new String[1];
            strArr[0] = String.valueOf(moveId);
            // Deletes the single row with that id, and refresh runs only after the delete, so the
            // reloaded list no longer shows it.
            writableDatabase.delete("cash_moves", "id = ?", strArr);
            cashActivity.refresh();
            break;
        case 1:
            // Borcu olmayan müşteriyi sil
            CustomersActivity customersActivity = (CustomersActivity) activity;
            SQLiteOpenHelper customersDb = customersActivity.getDb();
            Customer customer = (Customer) arg;
            long customerId = customer.customerId;
            SQLiteDatabase readableDatabase = customersDb.getReadableDatabase();
            String[] strArr2 = new String[1];
            strArr2[0] = String.valueOf(customerId);
            // COALESCE turns the SUM over no ledger rows, which is NULL, into 0, so a customer
            // with no entries counts as having a zero balance.
            Cursor rawQuery = readableDatabase.rawQuery("SELECT COALESCE(SUM(amount),0) FROM ledger WHERE customer_id = ?", strArr2);
            long balance;
            try {
                balance = rawQuery.moveToFirst() ? rawQuery.getLong(0) : 0L;
            } catch (Throwable th) {
                // closeFinally closes the cursor and attaches any failure from closing to th as a
                // suppressed exception before th is rethrown.
                CloseableKt.closeFinally(rawQuery, th);
                throw th;
            }
            CloseableKt.closeFinally(rawQuery, null);
            // Any non-zero sum, positive or negative, blocks deletion. For example, entries of
            // +500 and -500 sum to 0 and allow it, while +500 alone shows the long toast.
            if (balance != 0) {
                Toast.makeText(customersActivity, Strings.localized("Müşterinin borcu var, silinemez", "The customer has a balance and can't be deleted"), 1).show();
            } else {
                SQLiteDatabase writableDatabase2 = customersDb.getWritableDatabase();
                // The three writes run in one transaction. If any of them throws,
                // setTransactionSuccessful is skipped and endTransaction rolls all of them back.
                writableDatabase2.beginTransaction();
                try {
                    writableDatabase2.delete("ledger", "customer_id = ?", new String[]{String.valueOf(customerId)});
                    // Sales are kept but detached from the customer rather than deleted, so sale
                    // records survive after the customer row is removed.
                    writableDatabase2.execSQL("UPDATE sales SET customer_id = NULL WHERE customer_id = ?", new Object[]{Long.valueOf(customerId)});
                    writableDatabase2.delete("customers", "id = ?", new String[]{String.valueOf(customerId)});
                    writableDatabase2.setTransactionSuccessful();
                } finally {
                    writableDatabase2.endTransaction();
                }
                customersActivity.refresh();
            }
            break;
        case 2:
            // Lisansı etkinleştir, sonucu arayüze ilet
            LicenseActivity licenseActivity = (LicenseActivity) activity;
            String str = (String) arg;
            // LicenseClient.activate is called on the current thread, and its String result is
            // handed to TaskRunner with kind 2 on the UI thread.
            String activate = LicenseClient.activate(licenseActivity, str);
            licenseActivity.runOnUiThread(new TaskRunner(licenseActivity, 2, activate));
            break;
        case 3:
            // Satışı sil, satılan miktarları stoğa geri ekle
            ReportsActivity reportsActivity = (ReportsActivity) activity;
            SaleRow saleRow = (SaleRow) arg;
            SQLiteOpenHelper reportsDb = reportsActivity.getDatabase();
            long saleId = saleRow.id;
            SQLiteDatabase writableDatabase3 = reportsDb.getWritableDatabase();
            writableDatabase3.beginTransaction();
            try {
                long currentTimeMillis = System.currentTimeMillis();
                // Only items with a barcode are returned to stock, because the query skips rows
                // with a NULL barcode. Every restored product gets the same updated timestamp.
                Cursor rawQuery2 = writableDatabase3.rawQuery("SELECT barcode, qty FROM sale_items WHERE sale_id = ? AND barcode IS NOT NULL", new String[]{String.valueOf(saleId)});
                try {
                    while (rawQuery2.moveToNext()) {
                        // Adds the sold quantity back. For example, stock 7 and a line with qty
                        // 2.5 gives 9.5. A barcode with no products row updates nothing.
                        writableDatabase3.execSQL("UPDATE products SET stock = stock + ?, updated = ? WHERE barcode = ?", new Object[]{Double.valueOf(rawQuery2.getDouble(1)), Long.valueOf(currentTimeMillis), rawQuery2.getString(0)});
                    }
                } catch (Throwable th) {
                    CloseableKt.closeFinally(rawQuery2, th);
                    throw th;
                }
                CloseableKt.closeFinally(rawQuery2, null);
                // Ledger entries and sale items are deleted before the sales row. All of these
                // deletes share the transaction with the stock restores.
                writableDatabase3.delete("ledger", "sale_id = ?", new String[]{String.valueOf(saleId)});
                writableDatabase3.delete("sale_items", "sale_id = ?", new String[]{String.valueOf(saleId)});
                writableDatabase3.delete("sales", "id = ?", new String[]{String.valueOf(saleId)});
                writableDatabase3.setTransactionSuccessful();
            } catch (Throwable th) {
                writableDatabase3.endTransaction();
                throw th;
            }
            writableDatabase3.endTransaction();
            reportsActivity.refreshReport();
            break;
        default:
            // Sunucudaki sürüm bilgisini okur; sonuç ya da hata arayüz iş parçacığına iletilir
            UpdateCheckCallback updateCheckCallback = (UpdateCheckCallback) arg;
            // info and error are Ref holders handed together to UiRunnable. Normally only one is
            // set: info on a parsed reply, error on an HTTP failure or an exception.
            kotlin.jvm.internal.Ref.ObjectRef info = new kotlin.jvm.internal.Ref.ObjectRef();
            kotlin.jvm.internal.Ref.ObjectRef error = new kotlin.jvm.internal.Ref.ObjectRef();
            try {
                okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
                // The URL comes from a system property with a built-in default. The current time
                // is appended as a t query parameter, so every request URL is different.
                builder.url(System.getProperty("barkodlusatis.update.url", "https://apps.example/software/sales/update/version.json") + "?t=" + System.currentTimeMillis());
                okhttp3.Request request = builder.build();
                okhttp3.OkHttpClient client = UpdateChecker.client;
                okhttp3.Response response = client.newCall(request).execute();
                try {
                    int code = response.code();
                    // A non-2xx status becomes an error naming the status code, for example 404,
                    // and the body is not read.
                    if (!response.isSuccessful()) {
                        error.element = Strings.localized("Sunucu yanıtı: " + code, "Server response: " + code);
                    } else {
                        okhttp3.ResponseBody body = response.body();
                        String json = body.string();
                        JSONObject jSONObject = new JSONObject(json);
                        // latest_version_code and download_url are required: getLong and getString
                        // throw JSONException when they are missing, and this ends in the outer
                        // catch as a connection error. The other fields are optional: optString
                        // yields an empty string, and min_version_code defaults to 0.
                        long versionCode = jSONObject.getLong("latest_version_code");
                        String latestVersion = jSONObject.optString("latest_version");
                        long minVersionCode = jSONObject.optLong("min_version_code", 0L);
                        String downloadUrl = jSONObject.getString("download_url");
                        // The hash is lowercased with Locale.ROOT, so the result does not depend
                        // on the device language.
                        String sha256 = jSONObject.optString("sha256").toLowerCase(Locale.ROOT);
                        String changelog = jSONObject.optString("changelog");
                        info.element = new UpdateInfo(versionCode, latestVersion, minVersionCode, downloadUrl, sha256, changelog);
                    }
                } catch (Throwable th2) {
                    CloseableKt.closeFinally(response, th2);
                    throw th2;
                }
                response.close();
            } catch (Exception ex) {
                // Any Exception, including JSON errors and network failures, becomes the connect
                // error carrying its message. Throwables that are not Exceptions are not caught
                // here.
                error.element = Strings.localized("Bağlanılamadı: " + ex.getMessage(), "Could not connect: " + ex.getMessage());
            }
            // UiRunnable with kind 2 receives the callback and both holders on the UI thread,
            // whichever one was filled.
            activity.runOnUiThread(new androidx.emoji2.text.UiRunnable(updateCheckCallback, info, error, 2));
            break;
        }
        return kotlin.Unit.INSTANCE;
    }

}
