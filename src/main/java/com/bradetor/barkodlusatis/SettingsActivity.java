/*
 * Builds the settings screen as one vertical column of titled cards, each filled from the
 * "ayarlar", "drive" and "katalog" shared preferences. Any change rebuilds the whole column from
 * those preferences instead of updating single views. Row handlers and tasks receive this activity
 * and call back into its public methods such as rebuildSettingsView, shareFile, restoreFromFile
 * and startDriveBackup. A restore first checks the chosen file for a products table, then copies
 * it over satis.db while holding ProductDatabase.lock and relaunches the app. Drive backups run on
 * a background thread guarded by backupRunning, and Drive authorization results arrive through
 * authorizationLauncher.
 */
package com.bradetor.barkodlusatis;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import app.actions.ActionTask;
import app.actions.BooleanCheckListener;
import app.actions.DialogKeyListener;
import app.actions.DialogUtil;
import app.actions.DriveConnectionCallbacks;
import app.actions.ProductDatabase;
import app.actions.DriveFile;
import app.actions.RestoreDatabaseTask;
import app.actions.SalesUi;
import app.actions.SettingsChangeHandler;
import app.actions.SettingsTask;
import app.actions.TaskRunner;
import app.actions.UpdateChecker;
import app.misc.DriveSessionHelper;
import app.misc.ImportState;
import app.misc.Strings;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Ayarlar: işletme, dil, barkod okuma, ürün girişi, CSV, yedek, Google Drive ve güncelleme.
 * Every row stores one preference through SettingsChangeHandler or runs one SettingsTask.
 */
public final class SettingsActivity extends AppCompatActivity {

    /** Set while a Drive backup or backup search runs, so taps do not start a second one. */
    public boolean backupRunning;
    /**
     * Assigned in onCreate, because the Activity Result API only accepts registrations made before
     * the activity is started; a later registration throws IllegalStateException.
     */
    public ActivityResultLauncher<IntentSenderRequest> authorizationLauncher;
    /**
     * Both lazies run their SettingsTask only on the first getValue call, so the database helper
     * is built the first time getDatabaseHelper is called and the content column is built when
     * onCreate first reads it.
     */
    private Lazy databaseHelper = LazyKt.lazy(new SettingsTask(9, this));
    private final Lazy content = LazyKt.lazy(new SettingsTask(10, this));

    /**
     * The first call builds the helper through the lazy; every later call returns that same value.
     */
    public final ProductDatabase getDatabaseHelper() {
        return (ProductDatabase) databaseHelper.getValue();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Authorization results are handed to DriveConnectionCallbacks, which is given this
        // activity.
        authorizationLauncher = registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), new DriveConnectionCallbacks(this));
        // The column placed under the header here is the same lazily built instance that
        // rebuildSettingsView clears and refills, so a rebuild updates the screen already shown.
        SalesUi.INSTANCE.showWithHeader(this, Strings.localized("Ayarlar", "Settings"), (LinearLayout) content.getValue());
        rebuildSettingsView();
    }

    /** Builds the whole settings column again from the stored preferences. */
    public final void rebuildSettingsView() {
        LinearLayout column = (LinearLayout) content.getValue();
        // Clearing first makes every rebuild start from an empty column; without it each call
        // would append a second copy of every section.
        column.removeAllViews();
        // Mode 0 is MODE_PRIVATE, which keeps these preferences readable only by this app.
        SharedPreferences prefs = getSharedPreferences("ayarlar", 0);
        SharedPreferences drive = getSharedPreferences("drive", 0);

        LinearLayout card = section(column, Strings.localized("İşletme", "Business"));
        String business = prefs.getString("isletme", "");
        // A missing or empty business name is shown as a dash rather than as a blank.
        info(card, Strings.localized("İşletme adı: ", "Business name: ") + (business == null || business.isEmpty() ? "—" : business));
        button(card, Strings.localized("İşletme adını değiştir", "Change business name"), new SettingsTask(16, this));

        card = section(column, Strings.localized("Dil", "Language"));
        // The stored int is used directly as the button position, so 0 fills Türkçe and 1 fills
        // English.
        choice(card, new String[]{"Türkçe", "English"}, prefs.getInt("dil", 0), new SettingsChangeHandler(2, this));

        card = section(column, Strings.localized("Barkod okuma kaynağı", "Barcode source"));
        choice(card, new String[]{Strings.localized("Kamera", "Camera"), Strings.localized("Harici okuyucu", "External reader")}, prefs.getInt("okuyucu", 0), new SettingsChangeHandler(1, this));
        toggle(card, Strings.localized("Barkod okununca adet sor", "Ask quantity after each scan"), prefs.getBoolean("adet_sor", false), new SettingsChangeHandler(3, this));
        toggle(card, Strings.localized("Titreşim", "Vibration"), prefs.getBoolean("titresim", true), new SettingsChangeHandler(5, this));
        toggle(card, Strings.localized("Ses", "Sound"), prefs.getBoolean("ses", true), new SettingsChangeHandler(8, this));

        card = section(column, Strings.localized("Barkod okuma kalitesi", "Reading quality"));
        choice(card, new String[]{Strings.localized("Market barkodları (EAN/UPC)", "Retail barcodes (EAN/UPC)"), Strings.localized("Tüm biçimler", "All formats")}, prefs.getInt("okuma_tur", 0), new SettingsChangeHandler(4, this));
        toggle(card, Strings.localized("Kontrol hanesini doğrula", "Verify the check digit"), prefs.getBoolean("okuma_sagl", true), new SettingsChangeHandler(6, this));
        info(card, Strings.localized("Kabul için gereken okuma sayısı", "Reads required to accept"));
        // The stored read count runs from 1 to 3, but button positions run from 0 to 2, hence the
        // minus one. The default of 2 fills the middle button "2", and a stored value outside 1–3
        // leaves no button filled.
        choice(card, new String[]{"1", "2", "3"}, prefs.getInt("okuma_dogrula", 2) - 1, new SettingsChangeHandler(7, this));
        int max = prefs.getInt("okuma_max", 14);
        // A maximum of 0 is shown as ∞, so with the defaults the label reads "8–14".
        info(card, Strings.localized("Kod uzunluğu: ", "Code length: ") + prefs.getInt("okuma_min", 8) + "–" + (max == 0 ? "∞" : String.valueOf(max)));
        button(card, Strings.localized("Kod uzunluğu", "Code length"), new SettingsTask(6, this));
        String prefix = prefs.getString("okuma_onek", "");
        // An empty prefix is shown as the localized word for "any" instead of an empty string.
        info(card, Strings.localized("Önek: ", "Prefix: ") + (prefix == null || prefix.isEmpty() ? Strings.localized("hepsi", "any") : prefix));
        button(card, Strings.localized("Başlangıç (önek)", "Starts with (prefix)"), new SettingsTask(7, this));
        button(card, Strings.localized("Okuma ayarlarını sıfırla", "Reset reading settings"), new SettingsTask(8, this));

        card = section(column, Strings.localized("Ürün girişi", "Product entry"));
        // The boolean is mapped to a button position: true fills position 1 (Detailed) and false
        // fills position 0 (Simple).
        choice(card, new String[]{Strings.localized("Basit", "Simple"), Strings.localized("Detaylı", "Detailed")}, prefs.getBoolean("detayli", false) ? 1 : 0, new SettingsChangeHandler(16, this));
        toggle(card, Strings.localized("Ürün resimleri", "Product pictures"), prefs.getBoolean("resimler", false), new SettingsChangeHandler(17, this));
        info(card, Strings.localized("Düşük stok sınırı: ", "Low stock limit: ") + prefs.getInt("dusuk_stok", 3));
        button(card, Strings.localized("Düşük stok sınırı", "Low stock limit"), new SettingsTask(11, this));

        card = section(column, Strings.localized("Ürünler ve müşteriler", "Products and customers"));
        button(card, Strings.localized("Ürün ve stok", "Products & stock"), new SettingsTask(19, this));
        button(card, Strings.localized("Kurulum sihirbazı", "Setup wizard"), new SettingsTask(20, this));
        button(card, Strings.localized("Müşteriler", "Customers"), new SettingsTask(21, this));
        button(card, Strings.localized("CSV'den ürün içe aktar", "Import products from CSV"), new SettingsTask(22, this));
        button(card, Strings.localized("Ürünleri CSV olarak paylaş", "Export products as CSV"), new SettingsTask(0, this));
        SharedPreferences catalog = getSharedPreferences("katalog", 0);
        // ImportState is read only while the column is built, so the count shown stays the same
        // until the next rebuild.
        info(card, ImportState.running
                ? Strings.localized("Hazır ürün listesi yükleniyor… ", "Loading the built-in list… ") + ImportState.count
                : Strings.localized("Hazır ürün listesi: ", "Built-in list: ") + catalog.getString("surum", "—") + " (" + catalog.getInt("adet", 0) + ")");

        card = section(column, Strings.localized("Yedek", "Backup"));
        button(card, Strings.localized("Yedeği paylaş", "Share backup"), new SettingsTask(1, this));
        button(card, Strings.localized("Yedekten geri yükle", "Restore from backup"), new SettingsTask(2, this));

        card = section(column, "Google Drive");
        // The "bagli" flag decides which set of Drive rows is built; onAuthorized sets it to true.
        if (!drive.getBoolean("bagli", false)) {
            info(card, Strings.localized("Bağlı değil", "Not connected"));
            button(card, Strings.localized("Google Drive ile bağlan", "Connect Google Drive"), new SettingsTask(12, this));
        } else {
            long lastOk = drive.getLong("son_ok", 0L);
            // son_ok holds epoch milliseconds, and 0 means no backup has been recorded, which is
            // shown as a dash. Locale.US keeps the date digits ASCII whatever the device language
            // is.
            info(card, Strings.localized("Bağlı ✓  Son yedek: ", "Connected ✓  Last backup: ") + (lastOk > 0 ? new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.US).format(new Date(lastOk)) : "—"));
            String lastError = drive.getString("son_hata", "");
            // The error row is added only for a non-empty son_hata, which onAuthorized clears.
            if (lastError != null && !lastError.isEmpty()) {
                card.addView(SalesUi.createLabel(this, Strings.localized("Son hata: ", "Last error: ") + lastError, 13.5f, SalesUi.colorDanger, false));
            }
            button(card, Strings.localized("Şimdi yedekle", "Back up now"), new SettingsTask(13, this));
            button(card, Strings.localized("Drive'dan geri yükle", "Restore from Drive"), new SettingsTask(14, this));
            toggle(card, Strings.localized("Günlük otomatik yedek", "Daily automatic backup"), drive.getBoolean("otomatik", true), new SettingsChangeHandler(9, this));
            toggle(card, Strings.localized("Yalnızca Wi-Fi'de", "Wi-Fi only"), drive.getBoolean("wifi", true), new SettingsChangeHandler(10, this));
            button(card, Strings.localized("Bağlantıyı kaldır", "Disconnect"), new SettingsTask(15, this));
        }

        card = section(column, Strings.localized("Lisans ve uygulama", "License and app"));
        info(card, Strings.localized("Sürüm: ", "Version: ") + UpdateChecker.getVersionName(this));
        button(card, Strings.localized("Lisans", "License"), new SettingsTask(3, this));
        button(card, Strings.localized("Güncellemeleri denetle", "Check for updates"), new SettingsTask(4, this));
    }

    public final void refreshSettings() {
        rebuildSettingsView();
    }

    private LinearLayout section(LinearLayout column, String title) {
        // The handler is invoked as an Integer-to-Integer function, and its results become the top
        // and bottom padding of the title.
        Function1 dp = new SettingsChangeHandler(0, this);
        TextView label = SalesUi.createLabel(this, title, 15.0f, SalesUi.colorMuted, true);
        label.setPadding(0, (Integer) dp.invoke(16), 0, (Integer) dp.invoke(6));
        column.addView(label);
        LinearLayout card = SalesUi.createCard(this);
        // The card is returned so that callers add their rows inside the card rather than straight
        // into the column.
        column.addView(card, SalesUi.marginLayoutParams(this, 0));
        return card;
    }

    private void info(LinearLayout card, String text) {
        card.addView(SalesUi.createLabel(this, text, 14.0f, SalesUi.colorText, false));
    }

    /**
     * The action is not run here; it is passed to the button and runs when the button is tapped.
     */
    private void button(LinearLayout card, String text, Function0 action) {
        card.addView(SalesUi.createSecondaryButton(this, text, action), SalesUi.marginLayoutParams(this, 8));
    }

    private void toggle(LinearLayout card, String text, boolean checked, Function1 handler) {
        Switch view = new Switch(this);
        view.setText(text);
        view.setTextSize(15.0f);
        view.setChecked(checked);
        // setChecked runs before the listener is attached, so showing the stored value does not
        // fire the handler.
        view.setOnCheckedChangeListener(new BooleanCheckListener(handler));
        card.addView(view, SalesUi.marginLayoutParams(this, 8));
    }

    /** A row of buttons; the stored one is filled, a tap hands its position to the handler. */
    private void choice(LinearLayout card, String[] options, int selected, Function1 handler) {
        LinearLayout row = new LinearLayout(this);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < options.length; i++) {
            // Each button carries its own index in an ActionTask, so a tap hands that position to
            // the shared handler. Only the stored position is drawn as the filled primary button.
            Button b = i == selected ? SalesUi.createPrimaryButton(this, options[i], new ActionTask(handler, i))
                    : SalesUi.createSecondaryButton(this, options[i], new ActionTask(handler, i));
            // A width of 0 with a weight of 1 makes the buttons share the row equally; for
            // example, three options each take a third of the row.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            // The left margin goes only on buttons after the first, so a gap sits between buttons
            // and not at the row's edge.
            if (i > 0) lp.leftMargin = SalesUi.dp(this, 6);
            row.addView(b, lp);
        }
        card.addView(row, SalesUi.marginLayoutParams(this, 8));
    }

    /** Shares a file from the cache directory through the FileProvider. */
    public final void shareFile(File file, String mime) {
        // The authority must equal the package name plus ".files" as declared for the provider.
        // getUriForFile throws IllegalArgumentException for a file outside the provider's
        // configured paths.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".files", file);
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType(mime);
        send.putExtra(Intent.EXTRA_STREAM, uri);
        // Without this flag the receiving app could not open the content URI.
        send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(send, Strings.localized("Paylaş", "Share")));
    }

    /** Keeps a free-text value inside one CSV field: ';' becomes ',' and a line break a space. */
    public static String sanitizeField(String value) {
        // For example, "a;b\nc" becomes "a,b c", and a null value becomes an empty string.
        return value == null ? "" : value.replace(';', ',').replace('\r', ' ').replace('\n', ' ');
    }

    /**
     * Replaces satis.db with a backup file and relaunches the app. A file that is not a
     * database with a products table is refused and the current data stays.
     */
    public final void restoreFromFile(File file) {
        try {
            // Opening the file read-only leaves it unchanged. A file that is not an SQLite
            // database throws here and is caught below with the generic message.
            SQLiteDatabase check = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
            try (Cursor c = check.rawQuery("SELECT count(*) FROM sqlite_master WHERE type='table' AND name=?", new String[]{"products"})) {
                // A count of 0 means the file has no table named products, and the same applies
                // when no row is returned.
                if (!c.moveToFirst() || c.getInt(0) == 0) {
                    throw new IllegalArgumentException(Strings.localized("Dosyada ürün tablosu yok.", "The file has no products table."));
                }
            } finally {
                // The check handle is closed in the finally block on both the success and the
                // failure path, before the file is copied.
                check.close();
            }
        } catch (Exception e) {
            // Only the IllegalArgumentException thrown above carries a message meant for the user;
            // any other failure, such as an SQLite open error, shows the generic text.
            String detail = e instanceof IllegalArgumentException ? e.getMessage() : Strings.localized("Dosya geçerli bir yedek değil.", "The file is not a valid backup.");
            AlertDialog dialog = new AlertDialog.Builder(this).setTitle(Strings.localized("Geri yüklenemedi", "Restore failed"))
                    .setMessage(detail).setPositiveButton(Strings.localized("Tamam", "OK"), null).create();
            dialog.setOnKeyListener(DialogKeyListener.INSTANCE);
            dialog.show();
            return;
        }
        // The old instance is closed and ProductDatabase.instance is cleared while
        // ProductDatabase.lock is held, so the file swap does not overlap code that takes the same
        // lock, and the closed handle is not left in place.
        synchronized (ProductDatabase.lock) {
            ProductDatabase old = ProductDatabase.instance;
            if (old != null) {
                old.close();
            }
            ProductDatabase.instance = null;
            File target = getDatabasePath("satis.db");
            try {
                // REPLACE_EXISTING lets the copy overwrite the existing satis.db; without it
                // Files.copy throws FileAlreadyExistsException.
                Files.copy(file.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (java.io.IOException e) {
                Toast.makeText(this, Strings.localized("Geri yüklenemedi: ", "Restore failed: ") + e.getMessage(), Toast.LENGTH_LONG).show();
                return;
            }
            // The -wal, -shm and -journal side files belong to the replaced database. SQLite could
            // otherwise apply a leftover WAL or journal to the restored file.
            new File(target.getPath() + "-wal").delete();
            new File(target.getPath() + "-shm").delete();
            new File(target.getPath() + "-journal").delete();
        }
        Toast.makeText(this, Strings.localized("Yedek geri yüklendi ✓", "Backup restored ✓"), Toast.LENGTH_LONG).show();
        // The app starts afresh in a new task, so every screen opens the restored data.
        Intent relaunch = getPackageManager().getLaunchIntentForPackage(getPackageName());
        relaunch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The relaunch is posted to the main looper to run after 500 ms, so this method returns
        // and the toast is shown first.
        new Handler(Looper.getMainLooper()).postDelayed(new TaskRunner(this, 3, relaunch), 500L);
    }

    /** One Drive backup in the restore list: its date and time. */
    public static String formatBackupSummary(DriveFile row) {
        // modifiedTime is used as epoch milliseconds.
        return new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.US).format(new Date(row.modifiedTime));
    }

    public final void startDriveBackup() {
        // The flag is set on the main thread before the worker starts, so a second tap while a
        // backup runs is ignored.
        if (backupRunning) {
            return;
        }
        backupRunning = true;
        Toast.makeText(this, Strings.localized("Drive'a yedekleniyor…", "Backing up to Drive…"), Toast.LENGTH_SHORT).show();
        // The backup task runs on a new thread so the main thread stays free.
        new Thread(() -> new SettingsTask(17, this).invoke()).start();
    }

    /** Drive access granted: store the connection, schedule the daily backup and take the first backup now. */
    public final void onAuthorized() {
        // apply updates the in-memory preferences at once and writes them to disk later, so the
        // rebuild below already sees bagli as true and an empty error.
        getSharedPreferences("drive", 0).edit().putBoolean("bagli", true).putString("son_hata", "").apply();
        DriveSessionHelper.refresh(this);
        // The rebuild shows the connected Drive rows before the first backup starts.
        rebuildSettingsView();
        startDriveBackup();
    }

    public final void onDriveConnected() {
        onAuthorized();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, missing data or a missing URI ends the method here without doing
        // anything.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        // Request code 12 asks for confirmation before RestoreDatabaseTask runs in mode 0, while
        // request code 11 runs mode 1 at once on a background thread.
        if (requestCode == 12) {
            DialogUtil.showConfirmDialogDefaults(this, Strings.localized("Yedek geri yüklensin mi?", "Restore this backup?"),
                    Strings.localized("Şu anki tüm verileriniz seçilen yedekle DEĞİŞTİRİLİR.", "ALL your current data will be REPLACED by the selected backup."),
                    Strings.localized("Geri yükle", "Restore"), new RestoreDatabaseTask(this, uri, 0), 32);
        } else if (requestCode == 11) {
            RestoreDatabaseTask task = new RestoreDatabaseTask(this, uri, 1);
            new Thread(() -> task.invoke()).start();
        }
    }
}
