/*
 * Runs one settings-screen operation against the owning SettingsActivity, chosen by the integer
 * action given at construction. invoke switches on that action to export products as CSV, copy the
 * database for a backup, open document pickers or other screens, show form dialogs whose saving is
 * handed to SettingsChangeHandler, or run Google Drive authorization, backup and backup lookup.
 * Action 14 starts a new instance with action 18 on its own thread, and that branch hands its
 * findings back to the UI thread. Results reach the user through shared files, dialogs, toasts and
 * rebuilt settings views.
 */
package app.actions;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.auth.api.identity.AuthorizationClient;
import com.google.android.gms.auth.api.identity.AuthorizationRequest;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.bradetor.barkodlusatis.CustomersActivity;
import com.bradetor.barkodlusatis.LicenseActivity;
import com.bradetor.barkodlusatis.ProductsActivity;
import com.bradetor.barkodlusatis.SettingsActivity;
import com.bradetor.barkodlusatis.SetupActivity;

import app.drive.DriveFolderService;
import app.misc.AppHelper;
import app.misc.BarcodeFormatter;
import kotlin.io.CloseableKt;
import app.misc.DriveAccountHelper;
import app.misc.DriveClientProvider;
import app.misc.DriveSessionHelper;
import app.misc.NumberFormats;
import app.misc.NumberParser;
import app.misc.Strings;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.concurrent.Executor;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

/**
 * A Kotlin Function0, so an instance can be passed wherever a no-argument callback is expected or
 * run directly, as action 14 does with a method reference.
 */
public final class SettingsTask implements Function0 {
    /**
     * Selects the branch taken by invoke; codes 0 to 21 have their own cases, and any other value
     * falls to the default document picker.
     */
    public final int action;
    public final SettingsActivity activity;

    public SettingsTask(int action, SettingsActivity activity) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        Unit kotlinUnit = Unit.INSTANCE;
        switch (this.action) {
            case 0:
                // The header starts with a byte-order mark so readers detect UTF-8, and its eleven
                // semicolon-separated columns follow the order in which each product's fields are
                // appended below.
                StringBuilder sb = new StringBuilder("\ufeffbarkod;urun_adi;fiyat;stok;alis;birim;toptan;raf;not;asgari;hedef\n");
                ProductDatabase databaseHelper = activity.getDatabaseHelper();
                SQLiteDatabase readableDatabase = databaseHelper.getReadableDatabase();
                String columns = databaseHelper.columns;
                Cursor rawQuery = readableDatabase.rawQuery("SELECT " + columns + " FROM products ORDER BY name", null);
                List products;
                // The whole product list is built before any text is written; on failure
                // closeFinally closes the cursor and the error is rethrown, and on success the
                // cursor is closed just after.
                try {
                    List newList = CollectionsKt.createListBuilder();
                    while (rawQuery.moveToNext()) {
                        newList.add(ProductDatabase.readProduct(rawQuery));
                    }
                    products = CollectionsKt.build(newList);
                } catch (Throwable th) {
                    CloseableKt.closeFinally(rawQuery, th);
                    throw th;
                }
                rawQuery.close();
                ListIterator listIterator = products.listIterator(0);
                // The file is written and shared only once the iterator runs out, so a partial
                // export is never shared.
                while (true) {
                    if (!listIterator.hasNext()) {
                        // Uses a fixed name in the cache directory, so each export replaces the
                        // previous file.
                        File file = new File(activity.getCacheDir(), "urunler.csv");
                        kotlin.io.FilesKt.writeText(file, sb.toString(), kotlin.text.Charsets.UTF_8);
                        activity.shareFile(file, "text/csv");
                        break;
                    } else {
                        Product product = (Product) listIterator.next();
                        sb.append(BarcodeFormatter.format(product.barcode));
                        sb.append(';');
                        sb.append(SettingsActivity.sanitizeField(product.name));
                        sb.append(';');
                        sb.append(NumberParser.formatAmount(product.price));
                        sb.append(';');
                        sb.append(NumberFormats.formatDecimal(product.stock));
                        sb.append(';');
                        long cost = product.cost;
                        // Cost and wholesale price are written only when above zero; a cost of 0
                        // leaves an empty cell, giving two adjacent semicolons.
                        sb.append(cost > 0 ? NumberParser.formatAmount(cost) : "");
                        sb.append(';');
                        sb.append(SettingsActivity.sanitizeField(product.unit));
                        sb.append(';');
                        long price2 = product.price2;
                        sb.append(price2 > 0 ? NumberParser.formatAmount(price2) : "");
                        sb.append(';');
                        sb.append(SettingsActivity.sanitizeField(product.shelf));
                        sb.append(';');
                        sb.append(SettingsActivity.sanitizeField(product.note));
                        sb.append(';');
                        // Minimum and target stock are left empty only when negative; a value of 0
                        // is still written as a number.
                        sb.append(product.minStock >= 0.0d ? NumberFormats.formatDecimal(product.minStock) : "");
                        sb.append(';');
                        sb.append(product.targetStock >= 0.0d ? NumberFormats.formatDecimal(product.targetStock) : "");
                        sb.append('\n');
                    }
                }
                return kotlinUnit;
            case 1:
                Exception error;
                try {
                    // A FULL checkpoint moves the write-ahead log into the main database file, so
                    // the copy below includes recent commits that would otherwise sit only in the
                    // log.
                    Cursor rawQuery2 = activity.getDatabaseHelper().getWritableDatabase().rawQuery("PRAGMA wal_checkpoint(FULL)", null);
                    try {
                        rawQuery2.moveToFirst();
                    } catch (Throwable th) {
                        CloseableKt.closeFinally(rawQuery2, th);
                        throw th;
                    }
                    rawQuery2.close();
                    // The name carries the time down to the minute, formatted with Locale.US so
                    // the digits stay ASCII; the "BarkodluSatis_yedek_" prefix is what action 18
                    // filters Drive files by.
                    String backupName = "BarkodluSatis_yedek_" + new SimpleDateFormat("yyyyMMdd_HHmm", Locale.US).format(new Date()) + ".db";
                    File file2 = new File(activity.getCacheDir(), backupName);
                    File databaseFile = activity.getDatabaseHelper().context.getDatabasePath("satis.db");
                    // Copies the database file into the cache, overwriting any same-named file,
                    // with an 8192-byte buffer.
                    kotlin.io.FilesKt.copyTo(databaseFile, file2, true, 8192);
                    activity.shareFile(file2, "application/octet-stream");
                    return kotlinUnit;
                } catch (Exception ex) {
                    error = ex;
                }
                String title = Strings.localized("Yedek alınamadı", "Backup failed");
                String message = error.getMessage();
                String detail = message != null ? message : "";
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                AlertController.AlertParams params = builder.P;
                params.mTitle = title;
                params.mMessage = detail;
                builder.setPositiveButton(Strings.localized("Tamam", "OK"), null);
                Dialog dialog = builder.create();
                dialog.setOnKeyListener(DialogKeyListener.INSTANCE);
                dialog.show();
                return kotlinUnit;
            case 2:
                // Opens the system document picker for any file type with request code 12; the
                // default branch uses 11, so the activity can tell which picker returned.
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                activity.startActivityForResult(intent, 12);
                return kotlinUnit;
            case 3:
                activity.startActivity(new Intent(activity, LicenseActivity.class));
                return kotlinUnit;
            case 4:
                UpdateChecker.checkForUpdate(activity, true);
                return kotlinUnit;
            case 5:
                AppHelper.initialize(activity);
                return kotlinUnit;
            case 6:
                String codeLengthTitle = Strings.localized("Kod uzunluğu", "Code length");
                TextFieldSpec[] inputFieldArr = new TextFieldSpec[2];
                String minLabel = Strings.localized("En az hane", "Minimum digits");
                // Both fields are prefilled from the "ayarlar" preferences, with 8 and 14 as
                // defaults when nothing is stored.
                SharedPreferences sharedPreferences = activity.getSharedPreferences("ayarlar", 0);
                String minText = String.valueOf(sharedPreferences.getInt("okuma_min", 8));
                inputFieldArr[0] = new TextFieldSpec(minLabel, 2, minText, null, 24);
                String maxLabel = Strings.localized("En çok hane (0 = sınırsız)", "Maximum digits (0 = no limit)");
                SharedPreferences sharedPreferences2 = activity.getSharedPreferences("ayarlar", 0);
                String maxText = String.valueOf(sharedPreferences2.getInt("okuma_max", 14));
                inputFieldArr[1] = new TextFieldSpec(maxLabel, 2, maxText, null, 24);
                // Saving is delegated to SettingsChangeHandler code 12; the other form dialogs use
                // codes 14 (prefixes), 11 (low stock) and 13 (business name).
                DialogUtil.showFormDialog(activity, codeLengthTitle, CollectionsKt.listOf(inputFieldArr), Strings.localized("Kaydet", "Save"), Strings.localized("EAN-13 = 13, EAN-8 = 8, UPC-A = 12 hane. Daha kısa ya da uzun okunan kodlar yok sayılır.", "EAN-13 = 13, EAN-8 = 8, UPC-A = 12 digits. Shorter or longer reads are ignored."), null, null, null, new SettingsChangeHandler(12, activity), 224);
                return kotlinUnit;
            case 7:
                String prefixTitle = Strings.localized("Başlangıç (önek)", "Starts with (prefix)");
                String prefixesLabel = Strings.localized("Önekler (virgülle ayırın)", "Prefixes (comma separated)");
                SharedPreferences sharedPreferences3 = activity.getSharedPreferences("ayarlar", 0);
                String prefixes = sharedPreferences3.getString("okuma_onek", "");
                // The stored value is checked for null so the field is prefilled with an empty
                // string rather than null.
                if (prefixes == null) {
                    prefixes = "";
                }
                DialogUtil.showFormDialog(activity, prefixTitle, CollectionsKt.listOf(new TextFieldSpec(prefixesLabel, 524289, prefixes, null, 24)), Strings.localized("Kaydet", "Save"), Strings.localized("Boş bırakırsanız her kod kabul edilir. Örnek: 868,869 yazarsanız yalnızca bu rakamlarla başlayan kodlar okunur (Türkiye ürünleri).", "Leave empty to accept any code. Example: 868,869 reads only codes starting with those digits (Turkish products)."), null, null, null, new SettingsChangeHandler(14, activity), 224);
                return kotlinUnit;
            case 8:
                SharedPreferences sharedPreferences4 = activity.getSharedPreferences("ayarlar", 0);
                // Removes all six scanner keys so later reads fall back to their defaults, for
                // example okuma_min back to 8 as read in action 6; the view is then rebuilt so it
                // shows them.
                sharedPreferences4.edit().remove("okuma_tur").remove("okuma_min").remove("okuma_max").remove("okuma_onek").remove("okuma_sagl").remove("okuma_dogrula").apply();
                activity.rebuildSettingsView();
                return kotlinUnit;
            case 9:
                return ProductDatabase.lock.getDatabase(activity);
            case 10:
                return SalesUi.createColumn(activity);
            case 11:
                String lowStockTitle = Strings.localized("Düşük stok sınırı", "Low stock limit");
                String quantityLabel = Strings.localized("Adet", "Quantity");
                SharedPreferences sharedPreferences5 = activity.getSharedPreferences("ayarlar", 0);
                DialogUtil.showFormDialog(activity, lowStockTitle, CollectionsKt.listOf(new TextFieldSpec(quantityLabel, 2, String.valueOf(sharedPreferences5.getInt("dusuk_stok", 3)), null, 24)), Strings.localized("Kaydet", "Save"), Strings.localized("Stoğu bu adede ya da altına inen ürünler raporlarda uyarı olarak görünür.", "Products at or below this quantity appear as warnings in reports."), null, null, null, new SettingsChangeHandler(11, activity), 224);
                return kotlinUnit;
            case 12:
                AuthorizationClient authClient = DriveClientProvider.get(activity);
                // Asks only for the drive.file scope; the scope list must not be empty, which the
                // precondition check enforces before the request is built.
                List scopes = CollectionsKt.listOf(new Scope(1, "https://www.googleapis.com/auth/drive.file"));
                Preconditions.checkArgument(!scopes.isEmpty(), "requestedScopes cannot be null or empty");
                Task authTask = authClient.authorize(new AuthorizationRequest(scopes, null, false, false, null, null, null, false, null));
                SettingsChangeHandler settingsChangeHandler = new SettingsChangeHandler(15, activity);
                androidx.camera.lifecycle.MultiCallback successListener = new androidx.camera.lifecycle.MultiCallback(4, settingsChangeHandler);
                // Both listeners run on the main thread, so the success handler
                // (SettingsChangeHandler code 15 wrapped in MultiCallback) and
                // DriveConnectionCallbacks on failure can touch the activity's views.
                Executor executor = TaskExecutors.MAIN_THREAD;
                authTask.addOnSuccessListener(executor, successListener);
                authTask.addOnFailureListener(executor, new DriveConnectionCallbacks(activity));
                return kotlinUnit;
            case 13:
                activity.startDriveBackup();
                return kotlinUnit;
            case 14:
                // The flag is set before the thread starts, so repeated taps while a lookup is
                // running do not start a second one.
                if (!activity.backupRunning) {
                    activity.backupRunning = true;
                    Toast.makeText(activity, Strings.localized("Drive yedekleri aranıyor…", "Looking for Drive backups…"), Toast.LENGTH_SHORT).show();
                    SettingsTask settingsTask = new SettingsTask(18, activity);
                    // The Drive lookup in action 18 runs on a plain background thread rather than
                    // the UI thread.
                    new Thread(settingsTask::invoke).start();
                }
                return kotlinUnit;
            case 15:
                // Clears the connected flag and the stored folder id first, then ends the Drive
                // session and redraws the settings so they show the disconnected state.
                activity.getSharedPreferences("drive", 0).edit().putBoolean("bagli", false).putString("klasor", "").apply();
                DriveSessionHelper.disconnect(activity);
                activity.rebuildSettingsView();
                return kotlinUnit;
            case 16:
                String businessTitle = Strings.localized("İşletme adı", "Business name");
                String nameLabel = Strings.localized("Ad", "Name");
                SharedPreferences sharedPreferences6 = activity.getSharedPreferences("ayarlar", 0);
                String businessName = sharedPreferences6.getString("isletme", "");
                if (businessName == null) {
                    businessName = "";
                }
                DialogUtil.showFormDialog(activity, businessTitle, CollectionsKt.listOf(new TextFieldSpec(nameLabel, 16385, businessName, null, 24)), Strings.localized("Kaydet", "Save"), null, null, null, null, new SettingsChangeHandler(13, activity), 240);
                return kotlinUnit;
            case 17:
                // The text returned by the Drive backup is handed to the UI thread through
                // TaskRunner code 4.
                String backupError = DialogUtil.dialogs.backupToDrive(activity);
                activity.runOnUiThread(new TaskRunner(activity, 4, backupError));
                return kotlinUnit;
            case 18:
                // Each step depends on the one before: with no token there is no service, no
                // folder id and no file list, so the UI runnable receives null for both the
                // service and the backup list.
                String accessToken = DriveAccountHelper.accessToken(activity);
                DriveFolderService driveFolderService = accessToken != null ? new DriveFolderService(accessToken) : null;
                String folderId;
                if (driveFolderService != null) {
                    String storedFolderId = activity.getSharedPreferences("drive", 0).getString("klasor", "");
                    // An empty stored folder id is passed when none is saved, leaving ensureFolder
                    // to resolve which folder to use.
                    folderId = driveFolderService.ensureFolder(storedFolderId != null ? storedFolderId : "");
                } else {
                    folderId = null;
                }
                ArrayList files = (driveFolderService == null || folderId == null) ? null : driveFolderService.listFiles(folderId);
                // The filtered list exists only when a file list was fetched; an empty list means
                // the folder holds none of these backups, while null means the lookup failed
                // earlier.
                ArrayList backups = files != null ? new ArrayList() : null;
                if (files != null) {
                    Iterator it = files.iterator();
                    while (it.hasNext()) {
                        Object next = it.next();
                        // keep only this app's backup files
                        if (((DriveFile) next).name.startsWith("BarkodluSatis_yedek_")) {
                            backups.add(next);
                        }
                    }
                }
                // The token, the filtered backups and the service go to MultiActionRunnable code 0
                // on the UI thread.
                activity.runOnUiThread(new MultiActionRunnable(activity, accessToken, backups, driveFolderService, 0));
                return kotlinUnit;
            case 19:
                activity.startActivity(new Intent(activity, ProductsActivity.class));
                return kotlinUnit;
            case 20:
                activity.startActivity(new Intent(activity, SetupActivity.class));
                return kotlinUnit;
            case 21:
                activity.startActivity(new Intent(activity, CustomersActivity.class));
                return kotlinUnit;
            default:
                // Any action code without its own case opens the document picker with request code
                // 11.
                Intent intent2 = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent2.addCategory(Intent.CATEGORY_OPENABLE);
                intent2.setType("*/*");
                activity.startActivityForResult(intent2, 11);
                return kotlinUnit;
        }
    }
}
