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
 * Runs one settings action per code, chosen when the task is constructed. Any code outside 0–21
 * opens the document picker with request code 11.
 */
public final class SettingsTask implements Function0 {
    public final int action;
    public final SettingsActivity activity;

    public SettingsTask(int action, SettingsActivity activity) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        Unit kotlinUnit = Unit.INSTANCE;
        String str = "";
        switch (this.action) {
            case 0:
                SettingsActivity settingsActivity = this.activity;
                // The leading BOM lets spreadsheet apps read the file as UTF-8. The 11
                // semicolon-separated header columns must keep the same order as the appends
                // below.
                StringBuilder sb = new StringBuilder("\ufeffbarkod;urun_adi;fiyat;stok;alis;birim;toptan;raf;not;asgari;hedef\n");
                ProductDatabase databaseHelper = settingsActivity.getDatabaseHelper();
                SQLiteDatabase readableDatabase = databaseHelper.getReadableDatabase();
                String str2 = databaseHelper.columns;
                // Rows are exported ordered by product name.
                Cursor rawQuery = readableDatabase.rawQuery("SELECT " + str2 + " FROM products ORDER BY name", null);
                List unmodifiableCopy;
                try {
                    // Every row is read into a list before the cursor is closed. If reading fails,
                    // the cursor is closed together with the error before it is rethrown.
                    List newList = CollectionsKt.createListBuilder();
                    while (rawQuery.moveToNext()) {
                        newList.add(ProductDatabase.readProduct(rawQuery));
                    }
                    unmodifiableCopy = CollectionsKt.build(newList);
                } catch (Throwable th) {
                    CloseableKt.closeFinally(rawQuery, th);
                    throw th;
                }
                rawQuery.close();
                ListIterator listIterator = unmodifiableCopy.listIterator(0);
                while (true) {
                    if (!listIterator.hasNext()) {
                        File file = new File(settingsActivity.getCacheDir(), "urunler.csv");
                        String sb2 = sb.toString();
                        kotlin.io.FilesKt.writeText(file, sb2, kotlin.text.Charsets.UTF_8);
                        settingsActivity.shareFile(file, "text/csv");
                        break;
                    } else {
                        Product product = (Product) listIterator.next();
                        sb.append(BarcodeFormatter.format(product.barcode));
                        sb.append(';');
                        // Free-text fields go through sanitizeField before being joined with ';'.
                        sb.append(SettingsActivity.sanitizeField(product.name));
                        sb.append(';');
                        sb.append(NumberParser.formatAmount(product.price));
                        sb.append(';');
                        sb.append(NumberFormats.formatDecimal(product.stock));
                        sb.append(';');
                        long cost = product.cost;
                        // A cost of zero or less is written as an empty field rather than 0.
                        sb.append(cost > 0 ? NumberParser.formatAmount(cost) : "");
                        sb.append(';');
                        sb.append(SettingsActivity.sanitizeField(product.unit));
                        sb.append(';');
                        long price2 = product.price2;
                        // The same applies to price2: zero or less becomes an empty field.
                        sb.append(price2 > 0 ? NumberParser.formatAmount(price2) : "");
                        sb.append(';');
                        sb.append(SettingsActivity.sanitizeField(product.shelf));
                        sb.append(';');
                        sb.append(SettingsActivity.sanitizeField(product.note));
                        sb.append(';');
                        double d = product.minStock;
                        // Unlike cost, a minimum stock of exactly 0 is still written, and only
                        // negative values become empty. Target stock follows the same rule.
                        sb.append(d >= 0.0d ? NumberFormats.formatDecimal(product.minStock) : "");
                        sb.append(';');
                        double d2 = product.targetStock;
                        sb.append(d2 >= 0.0d ? NumberFormats.formatDecimal(product.targetStock) : "");
                        sb.append('\n');
                    }
                }
                return kotlinUnit;
            case 1:
                SettingsActivity settingsActivity2 = this.activity;
                Exception error;
                try {
                    // Force a full WAL checkpoint so the main database file holds every committed
                    // write before it is copied. Without it, recent changes still in the -wal file
                    // would be missing from the backup.
                    Cursor rawQuery2 = settingsActivity2.getDatabaseHelper().getWritableDatabase().rawQuery("PRAGMA wal_checkpoint(FULL)", null);
                    try {
                        // Android runs a raw query only when its cursor is first moved, so this
                        // call is what actually executes the checkpoint.
                        rawQuery2.moveToFirst();
                    } catch (Throwable th) {
                        CloseableKt.closeFinally(rawQuery2, th);
                        throw th;
                    }
                    rawQuery2.close();
                    // The "BarkodluSatis_yedek_" prefix must stay identical to the one case 18
                    // filters on, or Drive backups stop being listed. Locale.US keeps the date
                    // digits ASCII whatever the device language.
                    String str3 = "BarkodluSatis_yedek_" + new SimpleDateFormat("yyyyMMdd_HHmm", Locale.US).format(new Date()) + ".db";
                    File file2 = new File(settingsActivity2.getCacheDir(), str3);
                    File databaseFile = settingsActivity2.getDatabaseHelper().context.getDatabasePath("satis.db");
                    kotlin.io.FilesKt.copyTo(databaseFile, file2, true, 8192);
                    settingsActivity2.shareFile(file2, "application/octet-stream");
                    return kotlinUnit;
                } catch (Exception ex) {
                    error = ex;
                }
                // This dialog is reached only when any step of the backup throws. A null exception
                // message is shown as an empty detail.
                String title = Strings.localized("Yedek alınamadı", "Backup failed");
                String message = error.getMessage();
                String detail = message != null ? message : str;
                AlertDialog.Builder builder = new AlertDialog.Builder(settingsActivity2);
                AlertController.AlertParams params = builder.P;
                params.mTitle = title;
                params.mMessage = detail;
                builder.setPositiveButton(Strings.localized("Tamam", "OK"), null);
                Dialog dialog = builder.create();
                dialog.setOnKeyListener(DialogKeyListener.INSTANCE);
                dialog.show();
                return kotlinUnit;
            case 2:
                SettingsActivity settingsActivity3 = this.activity;
                Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
                intent.addCategory("android.intent.category.OPENABLE");
                intent.setType("*/*");
                // Request code 12 lets onActivityResult tell this picker apart from the default
                // branch, which uses 11 with the same intent.
                settingsActivity3.startActivityForResult(intent, 12);
                return kotlinUnit;
            case 3:
                SettingsActivity settingsActivity4 = this.activity;
                settingsActivity4.startActivity(new Intent(settingsActivity4, LicenseActivity.class));
                return kotlinUnit;
            case 4:
                SettingsActivity settingsActivity5 = this.activity;
                UpdateChecker.checkForUpdate(settingsActivity5, true);
                return kotlinUnit;
            case 5:
                SettingsActivity settingsActivity6 = this.activity;
                AppHelper.initialize(settingsActivity6);
                return kotlinUnit;
            case 6:
                SettingsActivity settingsActivity7 = this.activity;
                String localized = Strings.localized("Kod uzunluğu", "Code length");
                TextFieldSpec[] inputFieldArr = new TextFieldSpec[2];
                String localized2 = Strings.localized("En az hane", "Minimum digits");
                SharedPreferences sharedPreferences = settingsActivity7.getSharedPreferences("ayarlar", 0);
                // When nothing is stored, the minimum is 8 and the maximum is 14. Per the hint
                // text, a maximum of 0 means no limit.
                String valueOf = String.valueOf(sharedPreferences.getInt("okuma_min", 8));
                inputFieldArr[0] = new TextFieldSpec(localized2, 2, valueOf, null, 24);
                String localized3 = Strings.localized("En çok hane (0 = sınırsız)", "Maximum digits (0 = no limit)");
                SharedPreferences sharedPreferences2 = settingsActivity7.getSharedPreferences("ayarlar", 0);
                String valueOf2 = String.valueOf(sharedPreferences2.getInt("okuma_max", 14));
                inputFieldArr[1] = new TextFieldSpec(localized3, 2, valueOf2, null, 24);
                DialogUtil.showFormDialog(settingsActivity7, localized, CollectionsKt.listOf(inputFieldArr), Strings.localized("Kaydet", "Save"), Strings.localized("EAN-13 = 13, EAN-8 = 8, UPC-A = 12 hane. Daha kısa ya da uzun okunan kodlar yok sayılır.", "EAN-13 = 13, EAN-8 = 8, UPC-A = 12 digits. Shorter or longer reads are ignored."), null, null, null, new SettingsChangeHandler(12, settingsActivity7), 224);
                return kotlinUnit;
            case 7:
                SettingsActivity settingsActivity8 = this.activity;
                String localized4 = Strings.localized("Başlangıç (önek)", "Starts with (prefix)");
                String localized5 = Strings.localized("Önekler (virgülle ayırın)", "Prefixes (comma separated)");
                SharedPreferences sharedPreferences3 = settingsActivity8.getSharedPreferences("ayarlar", 0);
                String string = sharedPreferences3.getString("okuma_onek", "");
                // A null from getString falls back to an empty string, so the field never holds
                // null.
                if (string == null) {
                    string = str;
                }
                DialogUtil.showFormDialog(settingsActivity8, localized4, CollectionsKt.listOf(new TextFieldSpec(localized5, 524289, string, null, 24)), Strings.localized("Kaydet", "Save"), Strings.localized("Boş bırakırsanız her kod kabul edilir. Örnek: 868,869 yazarsanız yalnızca bu rakamlarla başlayan kodlar okunur (Türkiye ürünleri).", "Leave empty to accept any code. Example: 868,869 reads only codes starting with those digits (Turkish products)."), null, null, null, new SettingsChangeHandler(14, settingsActivity8), 224);
                return kotlinUnit;
            case 8:
                SettingsActivity settingsActivity9 = this.activity;
                SharedPreferences sharedPreferences4 = settingsActivity9.getSharedPreferences("ayarlar", 0);
                // Only the okuma_* keys are removed, and other "ayarlar" values stay. Readers then
                // fall back to their defaults, such as 8, 14 and "". The view is rebuilt so those
                // defaults appear.
                sharedPreferences4.edit().remove("okuma_tur").remove("okuma_min").remove("okuma_max").remove("okuma_onek").remove("okuma_sagl").remove("okuma_dogrula").apply();
                settingsActivity9.rebuildSettingsView();
                return kotlinUnit;
            case 9:
                SettingsActivity settingsActivity10 = this.activity;
                // Cases 9 and 10 return the called method's result instead of Unit.
                return ProductDatabase.lock.getDatabase(settingsActivity10);
            case 10:
                SettingsActivity settingsActivity11 = this.activity;
                return SalesUi.createColumn(settingsActivity11);
            case 11:
                SettingsActivity settingsActivity12 = this.activity;
                String localized6 = Strings.localized("Düşük stok sınırı", "Low stock limit");
                String localized7 = Strings.localized("Adet", "Quantity");
                SharedPreferences sharedPreferences5 = settingsActivity12.getSharedPreferences("ayarlar", 0);
                // When unset, the low stock limit defaults to 3.
                DialogUtil.showFormDialog(settingsActivity12, localized6, CollectionsKt.listOf(new TextFieldSpec(localized7, 2, String.valueOf(sharedPreferences5.getInt("dusuk_stok", 3)), null, 24)), Strings.localized("Kaydet", "Save"), Strings.localized("Stoğu bu adede ya da altına inen ürünler raporlarda uyarı olarak görünür.", "Products at or below this quantity appear as warnings in reports."), null, null, null, new SettingsChangeHandler(11, settingsActivity12), 224);
                return kotlinUnit;
            case 12:
                SettingsActivity settingsActivity13 = this.activity;
                AuthorizationClient clientFor = DriveClientProvider.get(settingsActivity13);
                // The drive.file scope limits access to files this app created or opened.
                List listOf = CollectionsKt.listOf(new Scope(1, "https://www.googleapis.com/auth/drive.file"));
                // The scope list must be non-empty before the authorization request is built.
                Preconditions.checkArgument(!listOf.isEmpty(), "requestedScopes cannot be null or empty");
                Task authorize = clientFor.authorize(new AuthorizationRequest(listOf, null, false, false, null, null, null, false, null));
                SettingsChangeHandler settingsChangeHandler = new SettingsChangeHandler(15, settingsActivity13);
                androidx.camera.lifecycle.MultiCallback successListener = new androidx.camera.lifecycle.MultiCallback(4, settingsChangeHandler);
                Executor executor = TaskExecutors.MAIN_THREAD;
                authorize.addOnSuccessListener(executor, successListener);
                authorize.addOnFailureListener(executor, new DriveConnectionCallbacks(settingsActivity13));
                return kotlinUnit;
            case 13:
                SettingsActivity settingsActivity14 = this.activity;
                settingsActivity14.startDriveBackup();
                return kotlinUnit;
            case 14:
                SettingsActivity settingsActivity15 = this.activity;
                // The backupRunning flag is set before action 18 is queued, so repeated taps while
                // it is set start no second search.
                if (!settingsActivity15.backupRunning) {
                    settingsActivity15.backupRunning = true;
                    Toast.makeText(settingsActivity15, Strings.localized("Drive yedekleri aranıyor…", "Looking for Drive backups…"), 0).show();
                    SettingsTask settingsTask = new SettingsTask(18, settingsActivity15);
                    new Thread(settingsTask::invoke).start();
                }
                return kotlinUnit;
            case 15:
                SettingsActivity settingsActivity16 = this.activity;
                // Clear the connected flag and the stored "klasor" value before ending the Drive
                // session. The rebuilt view then shows the disconnected state.
                settingsActivity16.getSharedPreferences("drive", 0).edit().putBoolean("bagli", false).putString("klasor", "").apply();
                DriveSessionHelper.disconnect(settingsActivity16);
                settingsActivity16.rebuildSettingsView();
                return kotlinUnit;
            case 16:
                SettingsActivity settingsActivity17 = this.activity;
                String localized8 = Strings.localized("İşletme adı", "Business name");
                String localized9 = Strings.localized("Ad", "Name");
                SharedPreferences sharedPreferences6 = settingsActivity17.getSharedPreferences("ayarlar", 0);
                String string2 = sharedPreferences6.getString("isletme", "");
                if (string2 == null) {
                    string2 = str;
                }
                DialogUtil.showFormDialog(settingsActivity17, localized8, CollectionsKt.listOf(new TextFieldSpec(localized9, 16385, string2, null, 24)), Strings.localized("Kaydet", "Save"), null, null, null, null, new SettingsChangeHandler(13, settingsActivity17), 240);
                return kotlinUnit;
            case 17:
                SettingsActivity settingsActivity18 = this.activity;
                String backupToDrive = DialogUtil.dialogs.backupToDrive(settingsActivity18);
                // The backup runs here, and its result is handed to the UI thread, because views
                // may only be touched there.
                settingsActivity18.runOnUiThread(new TaskRunner(settingsActivity18, 4, backupToDrive));
                return kotlinUnit;
            case 18:
                SettingsActivity settingsActivity19 = this.activity;
                String accountName = DriveAccountHelper.accountName(settingsActivity19);
                // Each Drive step runs only if the previous one produced a value. A missing
                // account leaves the service, the folder and the list all null.
                DriveFolderService driveFolderService = accountName != null ? new DriveFolderService(accountName) : null;
                String ensureFolder;
                if (driveFolderService != null) {
                    String string3 = settingsActivity19.getSharedPreferences("drive", 0).getString("klasor", "");
                    ensureFolder = driveFolderService.ensureFolder(string3 != null ? string3 : str);
                } else {
                    ensureFolder = null;
                }
                ArrayList listFiles = (driveFolderService == null || ensureFolder == null) ? null : driveFolderService.listFiles(ensureFolder);
                ArrayList arrayList = listFiles != null ? new ArrayList() : null;
                if (listFiles != null) {
                    Iterator it = listFiles.iterator();
                    while (it.hasNext()) {
                        Object next = it.next();
                        // keep only this app's backup files
                        if (((ProductRow) next).subtitle.startsWith("BarkodluSatis_yedek_")) {
                            arrayList.add(next);
                        }
                    }
                }
                // The list handed over is null when there is no account, no folder or no listing.
                // It is empty only when the folder exists but holds no backups.
                settingsActivity19.runOnUiThread(new MultiActionRunnable(settingsActivity19, accountName, arrayList, driveFolderService, 0));
                return kotlinUnit;
            case 19:
                SettingsActivity settingsActivity20 = this.activity;
                settingsActivity20.startActivity(new Intent(settingsActivity20, ProductsActivity.class));
                return kotlinUnit;
            case 20:
                SettingsActivity settingsActivity21 = this.activity;
                settingsActivity21.startActivity(new Intent(settingsActivity21, SetupActivity.class));
                return kotlinUnit;
            case 21:
                SettingsActivity settingsActivity22 = this.activity;
                settingsActivity22.startActivity(new Intent(settingsActivity22, CustomersActivity.class));
                return kotlinUnit;
            default:
                SettingsActivity settingsActivity23 = this.activity;
                Intent intent2 = new Intent("android.intent.action.OPEN_DOCUMENT");
                intent2.addCategory("android.intent.category.OPENABLE");
                intent2.setType("*/*");
                settingsActivity23.startActivityForResult(intent2, 11);
                return kotlinUnit;
        }
    }
}
