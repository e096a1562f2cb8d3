/*
 * Runs the Settings screen's Google Drive connect, backup, schedule, disconnect and restore
 * against a local DriveServer, whose address reaches the app through the barkodlusatis.drive.url
 * system property. Each test first connects, which uploads one backup. It then checks the server's
 * file names, the drive prefs and the periodic job that WorkManager registers with JobScheduler
 * for drive_yedek. The click, find, dialog, press and await helpers come from SettingsTest, and
 * await polls until act.backupRunning is false because backups finish after the click returns.
 */
package com.bradetor.barkodlusatis;

import static com.bradetor.barkodlusatis.SettingsTest.await;
import static com.bradetor.barkodlusatis.SettingsTest.click;
import static com.bradetor.barkodlusatis.SettingsTest.dialog;
import static com.bradetor.barkodlusatis.SettingsTest.find;
import static com.bradetor.barkodlusatis.SettingsTest.press;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.SharedPreferences;
import android.widget.ListView;

import androidx.work.WorkManager;
import androidx.work.impl.background.systemjob.SystemJobService;

import app.actions.ProductDatabase;
import app.drive.DriveFolderService;
import app.misc.DriveBackupWorker;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.DriveServer;

/** Google Drive backup and restore from the Settings screen, against the Drive stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DriveTest {
    DriveServer server;
    ProductDatabase db;
    SettingsActivity act;
    SharedPreferences drive;

    @Before
    public void setUp() throws Exception {
        server = new DriveServer(new File(RuntimeEnvironment.getApplication().getFilesDir(), "drive-srv"), "standin-drive-token");
        // Set before the activity is built so the address is in place for the connect click;
        // tearDown clears it after closing the server.
        System.setProperty("barkodlusatis.drive.url", server.url());
        ProductDatabase.instance = null;
        db = ProductDatabase.lock.getDatabase(RuntimeEnvironment.getApplication());
        // One product gives the backups real data, and the restore test checks that this row comes
        // back.
        db.quickSetProduct("8690000000017", "Çay", 12550, 3);
        act = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        drive = act.getSharedPreferences("drive", 0);
    }

    @After
    public void tearDown() {
        server.close();
        System.clearProperty("barkodlusatis.drive.url");
    }

    JobInfo job() {
        // Null when no drive_yedek job is pending, which is how the tests detect that backups are
        // off.
        return act.getSystemService(JobScheduler.class).getPendingJob(WorkManager.jobId("drive_yedek"));
    }

    void connect() throws Exception {
        click(act, "Google Drive ile bağlan");
        // Connecting counts as done once the backup has finished and exactly one file is on the
        // server.
        await(() -> !act.backupRunning && server.names().size() == 1);
    }

    @Test
    public void connectTakesFirstBackupAndSchedulesDailyWork() throws Exception {
        connect();
        assertTrue(drive.getBoolean("bagli", false));
        assertTrue(drive.getLong("son_ok", 0) > 0);
        assertTrue(server.names().get(0).startsWith("BarkodluSatis_yedek_"));
        assertEquals(JobInfo.NETWORK_TYPE_UNMETERED, job().getNetworkType());
        assertTrue(job().isRequireBatteryNotLow());
        // 24 × 3600 × 1000 = 86,400,000 ms, one day.
        assertEquals(24 * 3600 * 1000L, job().getIntervalMillis());
    }

    @Test
    public void backUpNowKeepsNewest14() throws Exception {
        connect();
        DriveFolderService service = new DriveFolderService("standin-drive-token");
        String folder = drive.getString("klasor", "");
        File old = new File(act.getCacheDir(), "old.db");
        assertTrue(old.createNewFile());
        // Uploads 15 older names, for days 10 to 24; with the connect backup that makes 16, and
        // the next backup makes 17.
        for (int i = 10; i < 25; i++) assertTrue(service.uploadFile(folder, "BarkodluSatis_yedek_200001" + i + "_0000.db", old));
        click(act, "Şimdi yedekle");
        await(() -> !act.backupRunning);
        List<String> names = server.names();
        // Only the newest 14 are kept, so the three with the oldest names, days 10, 11 and 12, are
        // removed.
        assertEquals(14, names.size());
        assertFalse(names.contains("BarkodluSatis_yedek_20000110_0000.db"));
        assertFalse(names.contains("BarkodluSatis_yedek_20000111_0000.db"));
        assertFalse(names.contains("BarkodluSatis_yedek_20000112_0000.db"));
        // The connect backup and the new one are the two names not dated 2000.
        assertEquals(2, names.stream().filter(n -> !n.startsWith("BarkodluSatis_yedek_2000")).count());
    }

    @Test
    public void automaticBackupOnOffAndWorkerRuns() throws Exception {
        connect();
        // Clearing Wi-Fi-only lets the job run on any network.
        find(act.getWindow().getDecorView(), "Yalnızca Wi-Fi'de").performClick();
        assertEquals(JobInfo.NETWORK_TYPE_ANY, job().getNetworkType());
        // Turning daily backup off cancels the job, and turning it on again schedules it anew.
        find(act.getWindow().getDecorView(), "Günlük otomatik yedek").performClick();
        assertNull(job());
        find(act.getWindow().getDecorView(), "Günlük otomatik yedek").performClick();
        assertNotNull(job());
        // Runs the worker directly; result code 0 and a second file on the server show that it
        // uploaded.
        assertEquals(0, SystemJobService.runWorker(act, DriveBackupWorker.class.getName(), "drive_yedek").code);
        assertEquals(2, server.names().size());
    }

    @Test
    public void disconnectStopsBackups() throws Exception {
        connect();
        click(act, "Bağlantıyı kaldır");
        assertFalse(drive.getBoolean("bagli", true));
        assertNull(job());
        // The connect button is shown again after disconnecting.
        find(act.getWindow().getDecorView(), "Google Drive ile bağlan");
    }

    @Test
    public void uploadFailureIsShownAndStored() throws Exception {
        connect();
        server.failUploads = true;
        click(act, "Şimdi yedekle");
        await(() -> !act.backupRunning);
        // The same error text is stored in son_hata, shown in a dialog and kept on screen as the
        // last error.
        assertEquals("Yedek Drive'a yüklenemedi", drive.getString("son_hata", ""));
        assertEquals("Yedek Drive'a yüklenemedi", SettingsTest.message(dialog()));
        find(act.getWindow().getDecorView(), "Son hata: Yedek Drive'a yüklenemedi");
    }

    @Test
    public void restoreFromDriveReplacesData() throws Exception {
        connect();
        // Emptying products locally means the product can only come back from the backup.
        db.getWritableDatabase().delete("products", null, null);
        click(act, "Drive'dan geri yükle");
        await(() -> !act.backupRunning);
        ListView list = ((AlertDialog) dialog()).getListView();
        // The picker lists the single backup made by connect.
        assertEquals(1, list.getCount());
        shadowOf(list).performItemClick(0);
        SettingsTest.idle();
        press(AlertDialog.BUTTON_POSITIVE);
        // Polls through lock.getDatabase on each try rather than the db field, since the restore
        // completes after the click.
        await(() -> ProductDatabase.lock.getDatabase(act).findProduct("8690000000017") != null);
        assertEquals("Çay", ProductDatabase.lock.getDatabase(act).findProduct("8690000000017").name);
        // The relaunch intent targets MainActivity.
        assertEquals(MainActivity.class.getName(), SettingsTest.relaunch().getComponent().getClassName());
    }
}
