/*
 * Drives the settings screen through its rows and dialogs under Robolectric and checks what ends
 * up in the "ayarlar" preferences, the product database, cache files and started intents. CSV
 * import and the update check and download report back by posting to the main looper, so await
 * sleeps and idles in a loop until a condition holds. The update tests point the app at a local
 * UpdateServer through a system property, which tearDown clears. A restore posts a relaunch, and
 * relaunch() reads it from the looper queue without running it.
 */
package com.bradetor.barkodlusatis;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.actions.Product;
import app.actions.ProductDatabase;
import app.actions.SettingsChangeHandler;
import app.actions.TaskRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.UpdateServer;

/** Settings, driven through the screen's own rows and dialogs. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    ProductDatabase db;
    SettingsActivity act;
    SharedPreferences prefs;

    @Before
    public void setUp() {
        // With the singleton cleared, lock.getDatabase opens the database again for this test.
        ProductDatabase.instance = null;
        db = ProductDatabase.lock.getDatabase(RuntimeEnvironment.getApplication());
        act = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        prefs = act.getSharedPreferences("ayarlar", 0);
    }

    @After
    public void tearDown() {
        // Keeps a later test from reaching a server that has already been closed.
        System.clearProperty("barkodlusatis.update.url");
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until cond holds (background threads post their results there). */
    static void await(BooleanSupplier cond) throws InterruptedException {
        boolean ok = false;
        // ok is assigned inside the loop condition, so the last check's result is the one
        // asserted.
        for (int i = 0; i < 1000 && !(ok = cond.getAsBoolean()); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue("timed out", ok);
    }

    static List<View> views(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) views(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    /**
     * Clicks the first TextView whose whole text equals s. Unlike SalesTest.tap, it does not climb
     * to a clickable parent.
     */
    static View find(View root, String s) {
        for (View v : views(root, new ArrayList<>())) if (v instanceof TextView && ((TextView) v).getText().toString().equals(s)) return v;
        throw new AssertionError("no view " + s);
    }

    static void click(Activity a, String s) {
        find(a.getWindow().getDecorView(), s).performClick();
        idle();
    }

    /**
     * Idles first so a dialog posted by the last step exists; it may return null.
     */
    static Dialog dialog() {
        idle();
        return ShadowDialog.getLatestDialog();
    }

    static void press(int which) {
        ((AlertDialog) dialog()).getButton(which).performClick();
        idle();
    }

    /** Fills the latest form dialog's fields in order and presses Save. */
    static void form(String... values) {
        List<View> fields = new ArrayList<>();
        for (View v : views(dialog().getWindow().getDecorView(), new ArrayList<>())) if (v instanceof EditText) fields.add(v);
        for (int i = 0; i < values.length; i++) ((EditText) fields.get(i)).setText(values[i]);
        press(AlertDialog.BUTTON_POSITIVE);
    }

    static String message(Dialog d) {
        return shadowOf((AlertDialog) d).getMessage().toString();
    }

    /**
     * A picker result holding only the chosen file's URI, passed to onActivityResult with request
     * code 11 for CSV or 12 for a backup.
     */
    static Intent result(Uri uri) {
        return new Intent().setData(uri);
    }

    /** The relaunch a restore posts on the main looper; not run, since it ends the process. */
    static Intent relaunch() {
        for (Message m = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages"); m != null; m = ReflectionHelpers.getField(m, "next")) {
            if (m.getCallback() instanceof TaskRunner && ((TaskRunner) m.getCallback()).kind == 3) return (Intent) ((TaskRunner) m.getCallback()).second;
        }
        return null;
    }

    @Test
    public void businessNameAndLanguageAreStored() {
        click(act, "İşletme adını değiştir");
        // The name is trimmed before it is stored, and the row's label shows the new name.
        form("  Yıldız Market ");
        assertEquals("Yıldız Market", prefs.getString("isletme", null));
        find(act.getWindow().getDecorView(), "İşletme adı: Yıldız Market");
        click(act, "English");
        assertEquals(1, prefs.getInt("dil", 0)); // the relaunch 500 ms later ends the process: not run here
    }

    @Test
    public void readingSettingsAreStoredAndReset() {
        click(act, "Harici okuyucu");
        click(act, "Tüm biçimler");
        click(act, "3");
        find(act.getWindow().getDecorView(), "Kontrol hanesini doğrula").performClick();
        click(act, "Kod uzunluğu");
        form("13", "13");
        click(act, "Başlangıç (önek)");
        form(" 868,869 ");
        assertEquals(1, prefs.getInt("okuyucu", 0));
        assertEquals(1, prefs.getInt("okuma_tur", 0));
        assertEquals(3, prefs.getInt("okuma_dogrula", 0));
        assertFalse(prefs.getBoolean("okuma_sagl", true));
        assertEquals(13, prefs.getInt("okuma_min", 0));
        assertEquals("868,869", prefs.getString("okuma_onek", null));
        // The reset removes reading keys such as okuma_min but keeps the reader choice "okuyucu".
        click(act, "Okuma ayarlarını sıfırla");
        assertFalse(prefs.contains("okuma_min"));
        assertEquals(1, prefs.getInt("okuyucu", 0));
    }

    @Test
    public void codeLengthBoundsAreChecked() {
        SettingsChangeHandler h = new SettingsChangeHandler(12, act);
        assertNotNull(h.invoke(Arrays.asList("0", "14")));
        assertNotNull(h.invoke(Arrays.asList("8", "41")));
        assertNotNull(h.invoke(Arrays.asList("8", "5")));
        assertNull(h.invoke(Arrays.asList("8", "0")));
        assertEquals(0, prefs.getInt("okuma_max", -1));
    }

    @Test
    public void productEntrySettingsAndShortcuts() {
        click(act, "Detaylı");
        find(act.getWindow().getDecorView(), "Ürün resimleri").performClick();
        click(act, "Düşük stok sınırı");
        form("-1");
        assertNotNull(ShadowDialog.getLatestDialog());
        form("5");
        assertTrue(prefs.getBoolean("detayli", false));
        assertTrue(prefs.getBoolean("resimler", false));
        assertEquals(5, prefs.getInt("dusuk_stok", 0));
        click(act, "Ürün ve stok");
        assertEquals(ProductsActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        click(act, "Müşteriler");
        assertEquals(CustomersActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void csvExportedAndImportedBackGivesSameProducts() throws Exception {
        db.quickSetProduct("8690000000017", "Çay; 1 kg", 12550, 3.5);
        db.quickSetProduct("8690000000024", "Şeker", 4000, 10);
        click(act, "Ürünleri CSV olarak paylaş");
        Intent share = shadowOf(act).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/csv", share.getType());
        File csv = new File(act.getCacheDir(), "urunler.csv");
        String text = new String(Files.readAllBytes(csv.toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.contains("8690000000017;Çay, 1 kg;125,50;3,5"));
        db.getWritableDatabase().delete("products", null, null);
        act.onActivityResult(11, Activity.RESULT_OK, result(Uri.fromFile(csv)));
        await(() -> ShadowDialog.getLatestDialog() != null && message(ShadowDialog.getLatestDialog()).contains("2 ürün"));
        Product tea = db.findProduct("8690000000017");
        assertEquals("Çay, 1 kg", tea.name);
        assertEquals(12550, tea.price);
        assertEquals(3.5, tea.stock, 0.001);
    }

    @Test
    public void backupIsSharedAndRestored() throws Exception {
        db.quickSetProduct("8690000000017", "Çay", 12550, 3);
        click(act, "Yedeği paylaş");
        Intent share = shadowOf(act).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        File backup = new File(act.getCacheDir(), stream.getLastPathSegment());
        assertTrue(backup.getName().startsWith("BarkodluSatis_yedek_"));
        db.getWritableDatabase().delete("products", null, null);
        act.onActivityResult(12, Activity.RESULT_OK, result(Uri.fromFile(backup)));
        press(AlertDialog.BUTTON_POSITIVE);
        // The database is fetched again through lock because the restore replaced the old one.
        assertEquals("Çay", ProductDatabase.lock.getDatabase(act).findProduct("8690000000017").name);
        assertEquals("Yedek geri yüklendi ✓", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), relaunch().getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, relaunch().getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    @Test
    public void badBackupIsRefused() throws Exception {
        db.quickSetProduct("8690000000017", "Çay", 12550, 3);
        File bad = new File(act.getCacheDir(), "bozuk.db");
        Files.write(bad.toPath(), "not a database".getBytes(StandardCharsets.UTF_8));
        act.onActivityResult(12, Activity.RESULT_OK, result(Uri.fromFile(bad)));
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Geri yüklenemedi", shadowOf(dialog()).getTitle().toString());
        assertEquals("Çay", ProductDatabase.lock.getDatabase(act).findProduct("8690000000017").name);
        assertNull(relaunch());
    }

    /** Serves version.json naming an APK of the given content with the given SHA-256. */
    static UpdateServer updateServer(File dir, long code, long min, byte[] apk, String sha) throws Exception {
        dir.mkdirs();
        Files.write(new File(dir, "app.apk").toPath(), apk);
        UpdateServer server = new UpdateServer(dir);
        String json = "{\"latest_version_code\":" + code + ",\"latest_version\":\"9.9\",\"min_version_code\":" + min
                + ",\"download_url\":\"" + server.url("app.apk") + "\",\"sha256\":\"" + sha + "\",\"changelog\":\"Yeni\"}";
        Files.write(new File(dir, "version.json").toPath(), json.getBytes(StandardCharsets.UTF_8));
        System.setProperty("barkodlusatis.update.url", server.url("version.json"));
        return server;
    }

    /**
     * Lowercase hex with two digits per byte, so 64 characters, matching what the server's version
     * file lists.
     */
    static String sha256(byte[] data) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(data)) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    @Test
    public void updateIsDownloadedCheckedAndHandedToInstaller() throws Exception {
        byte[] apk = "APK-CONTENT".getBytes(StandardCharsets.UTF_8);
        try (UpdateServer server = updateServer(new File(act.getCacheDir(), "srv"), 99, 0, apk, sha256(apk))) {
            // Without this permission the app could not ask to install packages.
            shadowOf(act.getPackageManager()).setCanRequestPackageInstalls(true);
            click(act, "Güncellemeleri denetle");
            await(() -> ShadowDialog.getLatestDialog() != null && shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString().contains("9.9"));
            assertNotNull(((AlertDialog) dialog()).getButton(AlertDialog.BUTTON_NEGATIVE).getText());
            press(AlertDialog.BUTTON_POSITIVE);
            Intent[] install = new Intent[1];
            await(() -> (install[0] = shadowOf(act).getNextStartedActivity()) != null);
            assertEquals("application/vnd.android.package-archive", install[0].getType());
            assertEquals("BarkodluSatis_9.9.apk", install[0].getData().getLastPathSegment());
        }
    }

    @Test
    public void wrongHashIsRefusedAndLowVersionIsRequired() throws Exception {
        byte[] apk = "APK-CONTENT".getBytes(StandardCharsets.UTF_8);
        try (UpdateServer server = updateServer(new File(act.getCacheDir(), "srv"), 99, 98, apk, sha256("other".getBytes()))) {
            shadowOf(act.getPackageManager()).setCanRequestPackageInstalls(true);
            click(act, "Güncellemeleri denetle");
            await(() -> ShadowDialog.getLatestDialog() != null && message(ShadowDialog.getLatestDialog()).contains("zorunludur"));
            assertEquals(View.GONE, ((AlertDialog) dialog()).getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
            press(AlertDialog.BUTTON_POSITIVE);
            await(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("SHA-256"));
            assertNull(shadowOf(act).getNextStartedActivity());
        }
    }
}
