/*
 * Robolectric tests for the licence screen and the help screen, run against a local licence server
 * that is started once for the class and whose address reaches the app through a system property.
 * The server records each request it receives in its requests list, and the tests expect its
 * checks and activations to fail. Each test opens LicenseActivity, waits for its background check
 * with await, drives buttons by their visible Turkish text using the click and has helpers from
 * ReportsTest, and then inspects the recorded requests, toasts, shared preferences and started
 * intents.
 */
package com.bradetor.barkodlusatis;

import static com.bradetor.barkodlusatis.ReportsTest.click;
import static com.bradetor.barkodlusatis.ReportsTest.has;
import static com.bradetor.barkodlusatis.ReportsTest.idle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import app.actions.DialogUtil;
import app.actions.LicenseClient;
import app.actions.LicenseStatus;
import app.misc.Strings;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.LicenseServer;

/** Licence screen and help against the refusing licence stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LicenseTest {
    /**
     * Shared by every test in the class; port 0 lets the OS pick a free port, and url() reports
     * the address that was chosen.
     */
    static LicenseServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = LicenseServer.start(0);
        // Published before any activity is built, so the address is in place when the screen's
        // first check runs.
        System.setProperty(LicenseServer.PROPERTY, server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        // Requests would otherwise pile up across tests; clearing them makes requests.get(0) the
        // first request of the current test.
        server.requests.clear();
        // The flag is static and j44 switches it to English, so every test starts again from the
        // Turkish texts the lookups expect.
        Strings.isEnglish = false;
    }

    /** Runs the main looper until the screen's background check or activation has reported back. */
    static void await(LicenseActivity a) throws InterruptedException {
        // Each pass sleeps 25 ms and then drains the main looper, for at most 400 passes (about 10
        // s). The i == 0 term forces one pass even when checkStarted is already false, so a result
        // posted just before the call is still delivered.
        for (int i = 0; i < 400 && (a.checkStarted || i == 0); i++) {
            Thread.sleep(25);
            idle();
        }
        // Fails if the check or activation is still running once the 10 s budget is spent.
        assertFalse(a.checkStarted);
    }

    static LicenseActivity open() throws InterruptedException {
        // setup() takes the activity through create, start and resume, which triggers the check
        // that await then waits for.
        LicenseActivity a = Robolectric.buildActivity(LicenseActivity.class).setup().get();
        await(a);
        return a;
    }

    @Test
    public void j42StatusAndRefresh() throws Exception {
        LicenseActivity a = open();
        // The startup check comes first, and its JSON body carries the device hash under key d;
        // the request text is the assert message so that a failure shows it.
        assertTrue(server.requests.get(0), server.requests.get(0).startsWith("/check ") && server.requests.get(0).contains("\"d\":\"" + DialogUtil.deviceHash(a) + "\""));
        // Opening the screen stores a trial start time in the trial prefs.
        assertTrue(a.getSharedPreferences("trial", 0).getLong("first", 0) > 0);
        assertTrue(has(a, "Doğrulama gerekli") && has(a, "Cihaz kimliği"));
        click(a, "Durumu yenile");
        await(a);
        // The refresh adds exactly one request to the startup check.
        assertEquals(2, server.requests.size());
        assertEquals("Doğrulanamadı (refused)", ShadowToast.getTextOfLatestToast());
        assertEquals(LicenseStatus.OFFLINE, DialogUtil.dialogs.licenseState(a));
        // After a failed check, son_kontrol is still 0, so no successful check time has been
        // saved.
        assertEquals(0, a.getSharedPreferences("lisans_sunucu", 0).getLong("son_kontrol", 0));
    }

    @Test
    public void j43CopyIdActivateAndWhatsApp() throws Exception {
        LicenseActivity a = open();
        click(a, "Kimliği kopyala");
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(DialogUtil.deviceHash(a), cm.getPrimaryClip().getItemAt(0).getText().toString());
        click(a, "Etkinleştir");
        // An empty field gets a local error and sends nothing, which is why the activation below
        // is request index 1.
        assertEquals("Lisans anahtarını girin", a.keyInput.getError().toString());
        // Key format: upper-cased and stripped of spaces before it is sent.
        a.keyInput.setText(" kbs-ab12-cd34 -ef56 ");
        click(a, "Etkinleştir");
        await(a);
        assertTrue(server.requests.get(1), server.requests.get(1).startsWith("/activate ") && server.requests.get(1).contains("\"key\":\"KBS-AB12-CD34-EF56\""));
        assertEquals("Anahtar geçersiz. Yazımı kontrol edin.", a.keyInput.getError().toString());
        // The saved key is the typed text with only the outer spaces trimmed: lower case and the
        // inner space stay, unlike the form sent to the server.
        assertEquals("kbs-ab12-cd34 -ef56", a.getSharedPreferences("trial", 0).getString("license_key", null));
        assertTrue(has(a, "Doğrulama gerekli"));
        click(a, "WhatsApp ile iletişime geç");
        Intent wa = shadowOf(a).getNextStartedActivity();
        // The contact button opens a chat link whose text query parameter includes the device
        // hash, so the sender can be identified.
        assertTrue(wa.getDataString().startsWith("https://wa.me/900000000000?text="));
        assertTrue(wa.getData().getQueryParameter("text").contains(DialogUtil.deviceHash(a)));
    }

    @Test
    public void j44HelpSectionsAndFeedbackMail() {
        HelpActivity h = Robolectric.buildActivity(HelpActivity.class).setup().get();
        assertTrue(has(h, "Hızlı başlangıç") && has(h, "Önemli not"));
        click(h, "Fikir / hata bildir");
        Intent mail = shadowOf(h).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The mailto has no address, and the device hash travels in the body text.
        assertEquals("mailto:", mail.getDataString());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains(DialogUtil.deviceHash(h)));
        Strings.isEnglish = true;
        // A new HelpActivity is built after the flag change, and that one shows the English
        // labels.
        h = Robolectric.buildActivity(HelpActivity.class).setup().get();
        assertTrue(has(h, "Quick start") && has(h, "Send an idea / report a bug"));
    }

    @Test
    public void signatureCheckStatesAndDayCount() {
        Context c = RuntimeEnvironment.getApplication();
        // A zero-filled 64-byte signature; it and the value on the next line must both fail
        // verification.
        String zeros = Base64.encodeToString(new byte[64], Base64.NO_WRAP);
        assertFalse(LicenseClient.verifySignature("{}", zeros));
        assertFalse(LicenseClient.verifySignature("{}", "c2hvcnQ="));
        // For 00 00 85 1F, one leading zero is dropped, but one 00 is kept because 0x85 has its
        // top bit set, and a DER INTEGER without that byte would read as negative.
        assertArrayEquals(new byte[]{0, (byte) 0x85, 0x1F}, LicenseClient.toDerInteger(new byte[]{0, 0, (byte) 0x85, 0x1F}));
        assertEquals(LicenseStatus.OFFLINE, DialogUtil.dialogs.licenseState(c));
        // A payload that claims a licence but does not verify is never trusted.
        String forged = "{\"d\":\"" + DialogUtil.deviceHash(c) + "\",\"s\":\"licensed\",\"fs\":0,\"te\":9999999999999,\"now\":9999999999999,\"exp\":9999999999999,\"k\":\"KBS-AAAA-BBBB-CCCC\"}";
        // commit() writes at once, so getStoredLicense sees the payload and signature right away.
        c.getSharedPreferences("lisans_sunucu", 0).edit().putString("p", forged).putString("sig", zeros).commit();
        assertNull(LicenseClient.getStoredLicense(c));
        assertEquals(LicenseStatus.OFFLINE, DialogUtil.dialogs.licenseState(c));
        LicenseActivity a = Robolectric.buildActivity(LicenseActivity.class).setup().get();
        // The untrusted payload's far-off te adds no trial days, and the screen does not claim a
        // licence.
        assertEquals(0, DialogUtil.dialogs.remainingTrialDays(a));
        assertFalse(has(a, "Lisanslı"));
        // The trial clock never goes back: a later time seen before wins over the device clock.
        long later = System.currentTimeMillis() + 86400000L * 5;
        // Stored as the last seen time, five days ahead of the device clock.
        c.getSharedPreferences("trial", 0).edit().putLong("last", later).commit();
        assertEquals(later, DialogUtil.dialogs.trialClock(c));
        // localizeError turns a server error code into the Turkish message shown to the user.
        assertEquals("Bu anahtar başka bir telefonda kullanılıyor. Telefon değiştirdiyseniz bize yazın.", LicenseActivity.localizeError("other_device"));
    }
}
