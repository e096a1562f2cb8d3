/*
 * Checks MainActivity's start-up path and home screen under Robolectric: the privacy notice, the
 * first-run setup, the installer warning, the tiles and the screens they open, and the licence
 * badge and gate. It also covers crash logging, language choice and money formatting. A
 * LicenseServer started once for the class has its URL in the property named by
 * LicenseServer.PROPERTY, and the licence test watches the requests it receives. setUp clears the
 * database instance and sets Strings.isEnglish to false, and consent() writes the ayarlar prefs
 * that decide which start-up step appears.
 */
package com.bradetor.barkodlusatis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.actions.ProductDatabase;
import app.actions.UpdateChecker;
import app.misc.ImportState;
import app.misc.NumberParser;
import app.misc.Strings;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.LicenseServer;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private static LicenseServer server;
    private Application app;

    @BeforeClass
    public static void startLicenseServer() throws Exception {
        // Started once for the whole class, with its URL set before any activity is built.
        server = LicenseServer.start(0);
        System.setProperty(LicenseServer.PROPERTY, server.url());
    }

    @AfterClass
    public static void stopLicenseServer() {
        server.stop();
    }
    private SharedPreferences ayarlar;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ProductDatabase.instance = null;
        ayarlar = app.getSharedPreferences("ayarlar", 0);
        // The language test can switch this static flag, so it is reset before and after every
        // test.
        Strings.isEnglish = false;
    }

    @After
    public void tearDown() {
        Strings.isEnglish = false;
    }

    /**
     * kvkk_onay holds a nonzero value once the notice has been accepted, and setupDone decides
     * whether the setup screen is started.
     */
    private void consent(boolean setupDone) {
        ayarlar.edit().putLong("kvkk_onay", 1L).putBoolean("kurulum_bitti", setupDone).commit();
    }

    private MainActivity start() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idles after setup so the start-up work the activity posted has run.
        ShadowLooper.idleMainLooper();
        return a;
    }

    /**
     * Matches exact text only, searching depth-first, and returns null when nothing matches.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View hit = find(((ViewGroup) v).getChildAt(i), text);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    private static String startedClass(MainActivity a) {
        // Takes the next started intent off the queue, so a second call sees only later starts.
        Intent next = shadowOf(a).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Starts the screen the home screen asked for and checks that it opens. */
    private static String opened(MainActivity a) throws Exception {
        Intent next = shadowOf(a).getNextStartedActivity();
        android.app.Activity screen = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(android.app.Activity.class), next).setup().get();
        assertTrue(!screen.isFinishing() && screen.getWindow().getDecorView() != null);
        return screen.getClass().getSimpleName();
    }

    // Tiles, business name, badge from the licence state, today's sales from the sales table.
    @Test
    public void homeShowsTilesNameBadgeAndTodaysSales() throws Exception {
        consent(true);
        ayarlar.edit().putString("isletme", "Ayşe Market").commit();
        ProductDatabase db = ProductDatabase.lock.getDatabase(app);
        long now = System.currentTimeMillis();
        // Two sales today add up to 1250 + 10000 = 11250, shown as "112,50 ₺"; the sale from three
        // days ago stays out of today's figure.
        db.getWritableDatabase().execSQL("INSERT INTO sales(ts,total,pay) VALUES (?,1250,'CASH'),(?,10000,'CARD'),(?,999,'CASH')",
                new Object[]{now, now, now - 3 * 86400000L});
        MainActivity a = start();
        List<String> texts = StartApp.texts(a.getWindow().getDecorView());
        for (String s : new String[]{"Ayşe Market", "Doğrulama gerekli", "Bugün: 2 satış · 112,50 ₺",
                "Satış", "Kasa", "Ürün ve stok", "Raporlar", "Ayarlar", "Yardım"}) {
            assertTrue(s + " in " + texts, texts.contains(s));
        }
        // The content view's first child is the layout root, and its second child holds the tile
        // rows.
        ViewGroup root = (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(3, ((ViewGroup) root.getChildAt(1)).getChildCount()); // 3 rows of 2

        // The badge opens LicenseActivity.
        a.badgeView.performClick();
        assertEquals("LicenseActivity", opened(a));
        String[][] tiles = {{"Kasa", "CashActivity"}, {"Ürün ve stok", "ProductsActivity"}, {"Raporlar", "ReportsActivity"},
                {"Ayarlar", "SettingsActivity"}, {"Yardım", "HelpActivity"}};
        for (String[] t : tiles) {
            ((View) find(a.getWindow().getDecorView(), t[0]).getParent()).performClick();
            assertEquals(t[1], opened(a));
        }
        // Sales is behind the licence gate: with no valid licence the "sales closed" dialog shows.
        ((View) find(a.getWindow().getDecorView(), "Satış").getParent()).performClick();
        // No screen is started; the gate shows a dialog instead.
        assertNull(startedClass(a));
        AlertDialog closed = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(StartApp.texts(closed.getWindow().getDecorView()).contains("Satış kapalı"));
        // The dialog's positive button leads to LicenseActivity.
        closed.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("LicenseActivity", opened(a));
    }

    @Test
    public void wideScreenHasThreeColumns() {
        consent(true);
        // The land qualifier makes the home screen lay its tiles out in three columns.
        RuntimeEnvironment.setQualifiers("land");
        MainActivity a = start();
        ViewGroup root = (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, ((ViewGroup) root.getChildAt(1)).getChildCount()); // 2 rows of 3
    }

    // The privacy notice until accepted, then the setup wizard once, then the startup checks.
    @Test
    public void privacyNoticeThenFirstRunSetupThenStartupChecks() {
        // No consent has been written, so the privacy notice is shown first and nothing is
        // started.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = c.get();
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(StartApp.texts(notice.getWindow().getDecorView()).contains("Gizlilik bilgilendirmesi"));
        assertNull(startedClass(a));
        notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(ayarlar.getLong("kvkk_onay", 0L) > 0L);
        Intent setup = shadowOf(a).getNextStartedActivity();
        assertEquals(SetupActivity.class.getName(), setup.getComponent().getClassName());
        // The setup screen gets first=true on this run.
        assertTrue(setup.getBooleanExtra("first", false));

        c.pause().resume();
        // A second resume does not start setup again.
        assertNull(startedClass(a)); // started once only
        // Reset so the assert below shows that this resume started the check.
        UpdateChecker.checking = false;
        ayarlar.edit().putBoolean("kurulum_bitti", true).commit();
        // With setup done, the resume starts no screen but begins the update check.
        c.pause().resume();
        assertNull(startedClass(a));
        assertTrue(UpdateChecker.checking); // the silent update check was started
    }

    // A copy from an unknown store shows only the warning; its button opens the official page and closes the screen.
    @Test
    public void untrustedInstallerShowsOnlyTheWarning() {
        // The installer is set to an unknown store package.
        shadowOf(app.getPackageManager()).setInstallSourceInfo(app.getPackageName(), "net.example.apkdepo", "net.example.apkdepo");
        MainActivity a = start();
        // badgeView stays null because the home screen is never built.
        assertNull(a.badgeView);
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(StartApp.texts(warning.getWindow().getDecorView()).contains("Resmî olmayan sürüm"));
        warning.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("https://apps.example/mobile-apps/#barcode-sales", shadowOf(a).getNextStartedActivity().getDataString());
        // The button opens the official page and then finishes the activity.
        assertTrue(a.isFinishing());
    }

    // The six-hourly licence check asks the (refusing) server; the home screen stays whole.
    @Test
    public void licenceCheckAgainstRefusingServer() throws Exception {
        consent(true);
        // Cleared so the first recorded request is the one this start sends.
        server.requests.clear();
        MainActivity a = start();
        // Polls for up to 200 × 50 ms = 10 s, because the request runs off the main thread.
        for (int i = 0; i < 200 && server.requests.isEmpty(); i++) Thread.sleep(50);
        assertTrue(server.requests.get(0).startsWith("/check "));
        // Waits and then idles so any answer posted back to the main thread is applied before the
        // texts are read.
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        List<String> texts = StartApp.texts(a.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Doğrulama gerekli") && texts.contains("Yardım"));
    }

    // A new catalog version in the assets fills the catalog table in the background.
    @Test
    public void catalogImportedFromAssets() throws Exception {
        consent(true);
        start();
        // Waits up to 10 s for the background import to clear ImportState.running.
        for (int i = 0; i < 200 && ImportState.running; i++) Thread.sleep(50);
        SharedPreferences katalog = app.getSharedPreferences("katalog", 0);
        assertEquals("1", katalog.getString("surum", ""));
        try (Cursor cur = ProductDatabase.lock.getDatabase(app).getReadableDatabase().rawQuery("SELECT COUNT(*) FROM catalog", null)) {
            cur.moveToFirst();
            assertTrue(cur.getInt(0) > 0);
            // The count in the katalog prefs matches the rows actually stored.
            assertEquals(cur.getInt(0), katalog.getInt("adet", -1));
        }
    }

    // An uncaught exception is appended to cokme.log by the handler App installs.
    @Test
    public void uncaughtExceptionIsLogged() throws Exception {
        Thread t = new Thread(() -> { throw new IllegalStateException("kaboom"); }, "worker-1");
        t.start();
        // join returns only after the thread has died, and the uncaught handler runs on that
        // thread, so the log is written by then.
        t.join();
        String log = new String(Files.readAllBytes(new File(app.getExternalFilesDir(null), "cokme.log").toPath()), "UTF-8");
        assertTrue(log, log.contains("thread=worker-1") && log.contains("kaboom"));
    }

    @Test
    public void languageFromPrefsAndLocalized() {
        assertEquals("Kasa", Strings.localized("Kasa", "Cash"));
        ayarlar.edit().putInt("dil", 1).commit();
        ((App) app).onCreate();
        assertEquals("Cash", Strings.localized("Kasa", "Cash"));
    }

    @Test
    public void moneyFormatAndParse() {
        // Formats with a grouping dot, a decimal comma and the ₺ sign, so 123450 hundredths reads
        // 1.234,50.
        assertEquals("1.234,50 ₺", NumberParser.format(123450));
        assertEquals("-0,05 ₺", NumberParser.format(-5));
        // formatAmount has no grouping and no sign, and parseAmount reads it back to the same
        // value.
        assertEquals("1234,50", NumberParser.formatAmount(123450));
        assertEquals(Long.valueOf(1200), NumberParser.parseAmount("12"));
        assertEquals(Long.valueOf(1250), NumberParser.parseAmount("12,5"));
        // "0.99" reads as 99, while in "1.234,50 ₺" the dot groups thousands.
        assertEquals(Long.valueOf(99), NumberParser.parseAmount("0.99"));
        assertEquals(Long.valueOf(123450), NumberParser.parseAmount("1.234,50 ₺"));
        assertEquals(Long.valueOf(123450), NumberParser.parseAmount(NumberParser.formatAmount(123450)));
        // Text with no number and blank input both give null rather than zero.
        assertNull(NumberParser.parseAmount("abc"));
        assertNull(NumberParser.parseAmount(" "));
    }
}
