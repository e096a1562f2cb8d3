/*
 * Tests camera scanning on the Sales screen by pointing a picture-backed camera at generated
 * barcode images and checking which reads reach the cart. setUp resets the static ProductDatabase
 * and CartStore state, seeds one product and grants camera permission. scan points PictureCamera
 * at an image through a system property, opens SalesActivity, starts scanning and advances real
 * and looper time together. The tests cover repeat suppression, torch toggling, check-digit and
 * centre rules, and ReadingValidator's settings.
 */
package com.bradetor.barkodlusatis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.os.Looper;

import androidx.camera.camera2.internal.Camera2CameraControlImpl;
import androidx.camera.core.PictureCamera;

import app.actions.CartLine;
import app.actions.CartStore;
import app.actions.ProductDatabase;
import app.actions.SalesActions;
import app.misc.ReadingValidator;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Camera scanning on the Sales screen (picture camera + ZXing detector stand-ins) and its reading rules. */
@RunWith(RobolectricTestRunner.class)
public class CameraScanTest {
    /**
     * The cart checks below match this code by suffix through qty.
     */
    private static final String WATER = "4006381333931"; // a valid EAN-13
    private Context ctx;
    private ActivityController<SalesActivity> controller;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        // Clearing the static singleton and cart makes each test start with an empty cart and a
        // fresh database instance.
        ProductDatabase.instance = null;
        CartStore.lines.clear();
        CartStore.loaded = false;
        // A price of 1000 in hundredths is 10,00, with a stock of 10.
        ProductDatabase.getInstance(ctx).quickSetProduct(WATER, "Su 0,5 L", 1000, 10);
        shadowOf((Application) ctx).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        // Runs only for tests that opened an activity; readingRules never does.
        if (controller != null) controller.pause().stop().destroy();
        // Clears the image property so a later test cannot film this test's picture.
        System.clearProperty(PictureCamera.IMAGE_PROPERTY);
    }

    /** A white picture w x h with the code drawn at (x, y). */
    private static File picture(String code, BarcodeFormat format, int w, int h, int x, int y) throws Exception {
        // The symbol is encoded into a 300 by 120 matrix, so x + 300 must not exceed w and y + 120
        // must not exceed h, or setRGB throws.
        BitMatrix m = new MultiFormatWriter().encode(code, format, 300, 120);
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < w; i++) for (int j = 0; j < h; j++) img.setRGB(i, j, 0xffffff);
        // Only set modules are painted black, over the white background filled above.
        for (int i = 0; i < m.getWidth(); i++) for (int j = 0; j < m.getHeight(); j++) if (m.get(i, j)) img.setRGB(x + i, y + j, 0);
        File f = File.createTempFile("scan", ".png");
        f.deleteOnExit();
        ImageIO.write(img, "png", f);
        return f;
    }

    /** Opens Sales, films the picture for about ms milliseconds through the scan button. */
    private SalesActivity scan(File picture, long ms) {
        System.setProperty(PictureCamera.IMAGE_PROPERTY, picture.getAbsolutePath());
        controller = Robolectric.buildActivity(SalesActivity.class).setup();
        SalesActivity a = controller.get();
        // Presses the start-scanning action (comment kept from the screen's label) before any time
        // is advanced.
        new SalesActions(19, a).invoke(); // "Barkod okutmaya başla"
        run(ms);
        return a;
    }

    /** Lets the camera film for ms milliseconds, moving the main looper's clock along with real time. */
    private static void run(long ms) {
        // Runs ms / 20 steps of 20 ms each; for example, 2500 gives 125 steps, and any remainder
        // under 20 ms is dropped.
        for (long i = 0; i < ms / 20; i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            // Idling the main looper by the same 20 ms lets posted results and delays run in step
            // with the camera's real-time thread.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    private static double qty(String barcode) {
        double q = 0;
        // Sums quantities over every cart line whose barcode ends with the given code, so it
        // returns 0 when no line matches.
        for (Object o : CartStore.lines) if (((CartLine) o).barcode.endsWith(barcode)) q += ((CartLine) o).quantity;
        return q;
    }

    @Test
    public void heldPictureAddsProductOnceAndTorchToggles() throws Exception {
        // A 300 by 120 code at (170, 180) spans x 170–470 and y 180–300 around the 640 by 480
        // frame's centre (320, 240). Filming it for 2500 ms must add it only once.
        SalesActivity a = scan(picture(WATER, BarcodeFormat.EAN_13, 640, 480, 170, 180), 2500);
        assertEquals(1.0, qty(WATER), 0.001);
        assertEquals(1, CartStore.lines.size());
        // Each press flips the torch, read from the camera control's torchMode, so two presses
        // return it to off.
        new SalesActions(20, a).invoke();
        assertTrue(((Camera2CameraControlImpl) a.scanner.camera.mCameraUseCaseAdapter.Z).torchMode);
        new SalesActions(20, a).invoke();
        assertFalse(((Camera2CameraControlImpl) a.scanner.camera.mCameraUseCaseAdapter.Z).torchMode);
    }

    @Test
    public void wrongCheckDigitIsIgnoredOnlyWhileCheckIsOn() throws Exception {
        // All formats (okuma_tur 1): a Code 128 label with 13 digits whose last digit is wrong.
        ctx.getSharedPreferences("ayarlar", 0).edit().putInt("okuma_tur", 1).putBoolean("okuma_sagl", true).commit();
        // Differs from WATER only in its last digit, and is saved so that a read would reach the
        // cart if accepted.
        ProductDatabase.getInstance(ctx).quickSetProduct("4006381333932", "Yanlış", 500, 5);
        scan(picture("4006381333932", BarcodeFormat.CODE_128, 640, 480, 170, 180), 1500);
        assertEquals(0, CartStore.lines.size());
        // The setting is changed while the same activity keeps filming, so the test expects it to
        // be re-read during scanning.
        ctx.getSharedPreferences("ayarlar", 0).edit().putBoolean("okuma_sagl", false).commit();
        run(1500);
        assertEquals(1.0, qty("4006381333932"), 0.001);
    }

    @Test
    public void offCentreCodeIsIgnored() throws Exception {
        // In a 640 by 1400 frame the code covers y 0–120, far above the vertical centre at 700,
        // and must add nothing.
        scan(picture(WATER, BarcodeFormat.EAN_13, 640, 1400, 170, 0), 1500);
        assertEquals(0, CartStore.lines.size());
    }

    @Test
    public void readingRules() {
        // Surrounding spaces are tolerated, while the wrong last digit and the 7-digit code are
        // rejected with default settings.
        assertTrue(ReadingValidator.isValidRead(ctx, " " + WATER + " "));
        assertFalse(ReadingValidator.isValidRead(ctx, "4006381333932"));
        assertFalse(ReadingValidator.isValidRead(ctx, "1234567"));
        // With the check-digit setting off and the prefix setting "869; 2", WATER (starting 400)
        // is refused while a code starting 869 is accepted.
        ctx.getSharedPreferences("ayarlar", 0).edit().putString("okuma_onek", "869; 2").putBoolean("okuma_sagl", false).commit();
        assertFalse(ReadingValidator.isValidRead(ctx, WATER));
        assertTrue(ReadingValidator.isValidRead(ctx, "8690000000001"));
    }
}
