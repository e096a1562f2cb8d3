/*
 * A daemon loop polls the picture file, pushes a grey preview to the UI thread only when the file
 * changes, and offers the analyzer a new frame only after the previous one is closed.
 */
package androidx.camera.core;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.media.Image;
import android.os.SystemClock;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.ByteBuffer;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

import javax.imageio.ImageIO;

import androidx.camera.camera2.internal.Camera2CameraControlImpl;
import androidx.camera.view.PreviewView;

/**
 * Stand-in for the device's back camera (there is no camera here). It films the picture file named
 * by the JVM system property {@code barkodlusatis.camera.image} (read again for each frame, so the
 * picture can change while the camera runs; no or unreadable file = an empty grey scene). Frames
 * are YUV_420_888 android.media.Image in sensor orientation: the upright picture turned back by
 * {@code barkodlusatis.camera.rotation} degrees (default 90), which the frame reports as its
 * rotation. About 30 frames per second; like KEEP_ONLY_LATEST, no frame is made while one is
 * open. The picture is read with javax.imageio (the camera runs on the JVM under Robolectric).
 */
public final class PictureCamera {
    public static final String IMAGE_PROPERTY = "barkodlusatis.camera.image";
    public static final String ROTATION_PROPERTY = "barkodlusatis.camera.rotation";

    private final Activity owner;
    private final Camera2CameraControlImpl control;
    private final Preview preview;
    private final ImageAnalysis analysis;
    private volatile boolean running;
    private volatile boolean frameOpen;
    private Thread thread;
    private String loadedKey;
    private byte[] luma;
    private int width;
    private int height;

    public PictureCamera(Activity owner, Camera2CameraControlImpl control, Preview preview, ImageAnalysis analysis) {
        this.owner = owner;
        this.control = control;
        this.preview = preview;
        this.analysis = analysis;
    }

    public void start() {
        running = true;
        thread = new Thread(this::loop, "picture-camera");
        thread.setDaemon(true);
        thread.start();
    }

    public void stop() {
        running = false;
        control.mTorchControl.mIsActive = false;
        control.enableTorchInternal(false);
    }

    private void loop() {
        while (running && !owner.isDestroyed()) {
            boolean changed = load();
            if (changed && preview != null && preview.surfaceProvider != null) {
                Bitmap shown = uprightBitmap();
                PreviewView view = preview.surfaceProvider;
                owner.runOnUiThread(() -> view.show(shown));
            }
            ImageAnalysis.Analyzer analyzer = analysis == null ? null : analysis.analyzer;
            Executor executor = analysis == null ? null : analysis.executor;
            if (analyzer != null && executor != null && !frameOpen) {
                int rotation = rotation();
                Frame frame = new Frame(sensorFrame(rotation), rotation, () -> frameOpen = false);
                // frameOpen is set before the hand-off and cleared only by Frame.close, so an
                // analyzer that never closes its frame stops all later frames; a rejected executor
                // closes the frame at once.
                frameOpen = true;
                try {
                    executor.execute(() -> analyzer.analyze(frame));
                } catch (RejectedExecutionException e) {
                    frame.close();
                }
            }
            try {
                Thread.sleep(33);
            } catch (InterruptedException e) {
                break;
            }
        }
        running = false;
    }

    private static int rotation() {
        int r = Integer.parseInt(System.getProperty(ROTATION_PROPERTY, "90").trim());
        // Rounds down to a quarter turn in 0..270: -90 gives 270, and 100 gives 90.
        return ((r % 360) + 360) % 360 / 90 * 90;
    }

    /** Loads the picture as upright luminance; returns true when it changed. */
    private boolean load() {
        String path = System.getProperty(IMAGE_PROPERTY);
        File file = path == null || path.isEmpty() ? null : new File(path);
        String key = file == null || !file.isFile() ? "" : file.getAbsolutePath() + "|" + file.lastModified() + "|" + file.length();
        if (key.equals(loadedKey)) return false;
        loadedKey = key;
        BufferedImage picture = null;
        try {
            if (!key.isEmpty()) picture = ImageIO.read(file);
        } catch (Exception ignored) {
        }
        if (picture == null) {
            width = 640;
            height = 480;
            luma = new byte[width * height];
            java.util.Arrays.fill(luma, (byte) 128);
            return true;
        }
        width = picture.getWidth();
        height = picture.getHeight();
        luma = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int rgb = picture.getRGB(x, y);
                // Weights are 299/587/114 per thousand, so pure red gives 255*299/1000 = 76.
                int l = (((rgb >> 16) & 255) * 299 + ((rgb >> 8) & 255) * 587 + (rgb & 255) * 114) / 1000;
                luma[y * width + x] = (byte) l;
            }
        }
        return true;
    }

    private Bitmap uprightBitmap() {
        int[] colors = new int[width * height];
        for (int i = 0; i < colors.length; i++) {
            int l = luma[i] & 255;
            colors[i] = 0xff000000 | l << 16 | l << 8 | l;
        }
        return Bitmap.createBitmap(colors, width, height, Bitmap.Config.ARGB_8888);
    }

    /** The upright picture turned back by rotation degrees, as the sensor sees it. */
    private Image sensorFrame(int rotation) {
        int W = width, H = height;
        boolean quarter = rotation % 180 != 0;
        int w = quarter ? H : W, h = quarter ? W : H;
        byte[] y = new byte[w * h];
        for (int sy = 0; sy < h; sy++) {
            for (int sx = 0; sx < w; sx++) {
                int ux, uy;
                switch (rotation) {
                    // Sensor row 0 reads the upright picture's right column from top to bottom.
                    case 90: ux = W - 1 - sy; uy = sx; break;
                    case 180: ux = W - 1 - sx; uy = H - 1 - sy; break;
                    case 270: ux = sy; uy = H - 1 - sx; break;
                    default: ux = sx; uy = sy;
                }
                y[sy * w + sx] = luma[uy * W + ux];
            }
        }
        int cw = (w + 1) / 2, ch = (h + 1) / 2;
        byte[] chroma = new byte[cw * ch];
        // Both chroma planes hold a neutral 128, so analyzers get only grey frames.
        java.util.Arrays.fill(chroma, (byte) 128);
        return new YuvImage(w, h, new YuvPlane(y, w), new YuvPlane(chroma.clone(), cw), new YuvPlane(chroma, cw));
    }

    /** One frame handed to the analyzer; close() releases it once. */
    private static final class Frame implements ImageProxy {
        private final Image image;
        private final int rotationDegrees;
        private final Runnable onClose;
        private boolean closed;

        Frame(Image image, int rotationDegrees, Runnable onClose) {
            this.image = image;
            this.rotationDegrees = rotationDegrees;
            this.onClose = onClose;
        }

        @Override public synchronized void close() {
            if (closed) return;
            closed = true;
            image.close();
            if (onClose != null) onClose.run();
        }

        @Override public Image getImage() { return image; }

        @Override public ImageInfo getImageInfo() { return () -> rotationDegrees; }
    }

    private static final class YuvPlane extends Image.Plane {
        private final ByteBuffer buffer;
        private final int rowStride;

        YuvPlane(byte[] data, int rowStride) {
            this.buffer = ByteBuffer.wrap(data);
            this.rowStride = rowStride;
        }

        @Override public int getRowStride() { return rowStride; }

        @Override public int getPixelStride() { return 1; }

        @Override public ByteBuffer getBuffer() { return buffer; }
    }

    private static final class YuvImage extends Image {
        private final int w;
        private final int h;
        private final Plane[] planes;
        private final long timestamp = SystemClock.elapsedRealtimeNanos();

        YuvImage(int w, int h, Plane... planes) {
            this.w = w;
            this.h = h;
            this.planes = planes;
        }

        @Override public int getFormat() { return ImageFormat.YUV_420_888; }

        @Override public int getWidth() { return w; }

        @Override public int getHeight() { return h; }

        @Override public long getTimestamp() { return timestamp; }

        @Override public int getTransform() { return 0; }

        @Override public int getScalingMode() { return 0; }

        @Override public Plane[] getPlanes() { return planes; }

        @Override public Rect getCropRect() { return new Rect(0, 0, w, h); }

        @Override public void close() {}
    }
}
