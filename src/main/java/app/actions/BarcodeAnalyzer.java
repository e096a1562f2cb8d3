/*
 * Serves two roles through one class. Wrapped around a camera capture result, it answers timestamp
 * and metadata queries and falls back to its own fields. Built with a Context, it is a camera
 * analyzer that throttles frames, turns each kept frame into an InputImage, logs image
 * construction and runs the barcode detector. Results are mapped on the main thread and passed to
 * BarcodeFilter, which forwards values to the CallbackDispatcher held in delegate. analyze both
 * reads and overwrites the shared timestamp field to pace frames, and it closes the image proxy on
 * early exits or hands it to a completion listener.
 */
package app.actions;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.Image;
import android.os.SystemClock;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.impl.CameraCaptureResult;
import androidx.camera.core.impl.TagBundle;
import androidx.camera.lifecycle.MultiCallback;

import com.google.android.gms.common.internal.LibraryVersion;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.common.MlKitException;
import com.google.mlkit.common.sdkinternal.MLTaskExecutor;
import com.google.mlkit.common.sdkinternal.MlKitContext;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.barcode.internal.zzh;
import com.google.mlkit.vision.common.InputImage;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import app.misc.ah;
import app.misc.xg;

import z3.e7;
import z3.f7;
import z3.ja;
import z3.k7;
import z3.ma;
import z3.oa;
import z3.z6;

public final class BarcodeAnalyzer implements ImageAnalysis.Analyzer, CameraCaptureResult {
    /** The wrapped capture result, or with the Context constructor the CallbackDispatcher. */
    public final Object delegate;
    /** The tag bundle, or with the Context constructor the barcode detector (zzh). */
    public final Object payload;
    /** The capture time, or with the Context constructor the time the last frame was taken. */
    public long timestamp;

    /**
     * Wrapper form: getTimestamp returns the timestamp given here only when captureResult is null,
     * and there -1 marks it as unknown.
     */
    public BarcodeAnalyzer(CameraCaptureResult captureResult, TagBundle tagBundle, long timestamp) {
        this.delegate = captureResult;
        this.payload = tagBundle;
        this.timestamp = timestamp;
    }

    /**
     * Analyzer form: timestamp stays 0, so the first frame passes the 110 ms throttle. The scanner
     * options come from the stored reading mode only here, so a later change to that preference
     * applies only to analyzers built afterwards.
     */
    public BarcodeAnalyzer(Context context, CallbackDispatcher callback) {
        this.delegate = callback;
        BarcodeScannerOptions.Builder optionsBuilder = new BarcodeScannerOptions.Builder();
        // Reading mode 0 restricts scanning to a fixed set of formats
        if (context.getSharedPreferences("ayarlar", 0).getInt("okuma_tur", 0) == 0) {
            // In mode 0 the mask becomes 32|64|512|1024 = 1632. Any other mode leaves it at 0
            // (all formats).
            optionsBuilder.setBarcodeFormats(Barcode.FORMAT_EAN_13, Barcode.FORMAT_EAN_8, Barcode.FORMAT_UPC_A, Barcode.FORMAT_UPC_E);
        }
        BarcodeScannerOptions options = optionsBuilder.build();
        x4.b_2 scannerFactory = MlKitContext.getInstance().get(x4.b_2.class);
        x4.e_2 scanner = scannerFactory.a.get(options);
        // The options name no executor of their own, so detection runs on the factory's default one.
        Executor executor = scannerFactory.b.getExecutorToUse(null);
        xg logger = ah.a(true != x4.a_2.c() ? "play-services-mlkit-barcode-scanning" : "barcode-scanning");
        // The detector is built once per analyzer and reused for every frame that analyze sends to
        // it.
        this.payload = new zzh(options, scanner, executor, logger);
    }

    @Override
    public final TagBundle getTagBundle() {
        return (TagBundle) this.payload;
    }

    @Override
    public final long getTimestamp() {
        // A wrapped capture result takes priority; the stored timestamp is used only without one,
        // and -1 there means no timestamp.
        CameraCaptureResult captureResult = (CameraCaptureResult) this.delegate;
        if (captureResult != null) {
            return captureResult.getTimestamp();
        }
        long timestamp = this.timestamp;
        if (timestamp == -1L) {
            throw new IllegalStateException("No timestamp is available.");
        }
        return timestamp;
    }

    @Override
    public final void analyze(ImageProxy imageProxy) {
        long now = SystemClock.elapsedRealtime();
        // Analyse at most one frame every 110 ms
        if (now - this.timestamp < 110L) {
            imageProxy.close();
            return;
        }
        // The time is recorded only for frames that pass the throttle, so dropped frames do not
        // push the next allowed frame later. It is recorded before the null-image check, so a
        // frame without an image still uses up its slot.
        this.timestamp = now;
        Image mediaImage = imageProxy.getImage();
        // Closed here because no detection listener will be attached for this frame.
        if (mediaImage == null) {
            imageProxy.close();
            return;
        }
        int rotation = imageProxy.getImageInfo().getRotationDegrees();
        // For 90 or 270 degrees the sides are swapped, so frameWidth and frameHeight describe the
        // upright frame that BarcodeFilter measures centres against. For example, a 640x480 image
        // rotated 90 gives 480x640.
        int halfTurn = rotation % 180;
        float frameWidth = halfTurn == 0 ? mediaImage.getWidth() : mediaImage.getHeight();
        float frameHeight = halfTurn == 0 ? mediaImage.getHeight() : mediaImage.getWidth();
        zzh detector = (zzh) this.payload;
        // Measures only the InputImage construction below; the result is logged as
        // constructionTime.
        long constructionStart = SystemClock.elapsedRealtime();
        InputImage.checkRotation(rotation);
        Preconditions.checkArgument(mediaImage.getFormat() == 256 || mediaImage.getFormat() == 35, "Only JPEG and YUV_420_888 are supported now");
        Image.Plane[] planes = mediaImage.getPlanes();
        InputImage inputImage;
        int byteCount;
        if (mediaImage.getFormat() == 256) {
            // For JPEG the logged size is the compressed byte count held in the single plane.
            byteCount = mediaImage.getPlanes()[0].getBuffer().limit();
            Preconditions.checkArgument(mediaImage.getFormat() == 256, "Only JPEG is supported now");
            Image.Plane[] jpegPlanes = mediaImage.getPlanes();
            if (jpegPlanes == null || jpegPlanes.length != 1) {
                throw new IllegalArgumentException("Unexpected image format, JPEG should have exactly 1 image plane");
            }
            // Rewound so every byte is read from the start even if the buffer's position was moved
            // earlier.
            ByteBuffer buffer = jpegPlanes[0].getBuffer();
            ((Buffer) buffer).rewind();
            int remaining = buffer.remaining();
            byte[] bytes = new byte[remaining];
            buffer.get(bytes);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, remaining);
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Bitmap rotated;
            // With no rotation the bitmap is still copied through createBitmap; otherwise a matrix
            // rotates the pixels so the InputImage is already upright.
            if (rotation == 0) {
                rotated = Bitmap.createBitmap(bitmap, 0, 0, width, height);
            } else {
                Matrix matrix = new Matrix();
                matrix.postRotate(rotation);
                rotated = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
            }
            inputImage = new InputImage(rotated);
        } else {
            // YUV planes are rewound so the detector reads each from the start; the rotation is
            // passed to InputImage instead of being applied to the pixels.
            for (Image.Plane plane : planes) {
                if (plane.getBuffer() != null) {
                    ((Buffer) plane.getBuffer()).rewind();
                }
            }
            int width = mediaImage.getWidth();
            int height = mediaImage.getHeight();
            inputImage = new InputImage(mediaImage, width, height, rotation);
            // Estimated YUV size is the first plane's limit plus half again; for example, 307200
            // bytes gives 460800.
            byteCount = mediaImage.getPlanes()[0].getBuffer().limit() * 3 / 2;
        }
        int imageFormat = mediaImage.getFormat();
        int imageHeight = mediaImage.getHeight();
        int imageWidth = mediaImage.getWidth();
        Class<oa> loggerClass = oa.class;
        ma logger;
        // The logger is created lazily under the oa class lock, so concurrent frames share the
        // single instance stored in oa.a.
        synchronized (loggerClass) {
            byte setFlags = (byte) ((byte) 1 | 2);
            if (setFlags != 3) {
                StringBuilder builder = new StringBuilder();
                if ((setFlags & 1) == 0) {
                    builder.append(" enableFirelog");
                }
                if ((setFlags & 2) == 0) {
                    builder.append(" firelogEventType");
                }
                String message = "Missing required properties:".concat(builder.toString());
                throw new IllegalStateException(message);
            }
            ja loggerOptions = new ja();
            synchronized (loggerClass) {
                if (oa.a == null) {
                    oa.a = new x3.r_2(2);
                }
                logger = (ma) oa.a.b(loggerOptions);
            }
        }
        long constructionTime = SystemClock.elapsedRealtime() - constructionStart;
        k7 event = k7.INPUT_IMAGE_CONSTRUCTION;
        Task valueTask = logger.e;
        long loggedAt = SystemClock.elapsedRealtime();
        HashMap lastLogged = logger.i;
        // Log input image construction at most once every 30 seconds
        if (lastLogged.get(event) == null || loggedAt - (Long) lastLogged.get(event) > TimeUnit.SECONDS.toMillis(30L)) {
            // The time is stored before the event is handed off, so later frames within 30 s skip
            // this block while the send is still running.
            lastLogged.put(event, loggedAt);
            c2.s_2 imageInfo = new c2.s_2();
            // Maps the image format to the logged enum: -1 to BITMAP, 35 to YUV_420_888, 842094169
            // to YV12, 16 to NV16, 17 to NV21, and anything else to UNKNOWN_FORMAT.
            imageInfo.c_2 = imageFormat != -1
                    ? imageFormat != 35
                    ? imageFormat != 842094169 ? imageFormat != 16 ? imageFormat != 17 ? z6.UNKNOWN_FORMAT : z6.NV21 : z6.NV16
                    : z6.YV12 : z6.YUV_420_888 : z6.BITMAP;
            imageInfo.b = e7.ANDROID_MEDIA_IMAGE;
            // Each value is masked to clear its sign bit, so a negative input is logged as a
            // non-negative number instead of being rejected; for example, -1 becomes 2147483647.
            imageInfo.d = byteCount & 0x7fffffff;
            imageInfo.f = imageHeight & 0x7fffffff;
            imageInfo.e = imageWidth & 0x7fffffff;
            imageInfo.a = constructionTime & 0x7fffffffffffffffL;
            imageInfo.g = rotation & 0x7fffffff;
            f7 imageInfoEvent = new f7(imageInfo);
            k2.m_2 eventBuilder = new k2.m_2(14);
            eventBuilder.N = imageInfoEvent;
            k2.l_2 eventWrapper = new k2.l_2(eventBuilder);
            // Uses the result of logger.e when that task has succeeded, otherwise the library
            // version for logger.g. The send runs on a worker thread, so analyze does not wait for
            // it.
            String value = valueTask.isSuccessful() ? (String) valueTask.getResult() : LibraryVersion.getInstance().getVersion(logger.g);
            MLTaskExecutor.workerThreadExecutor().execute(new e2.e_2(logger, eventWrapper, value));
        }
        Task detectionTask;
        // A closed detector, or an image under 32 pixels on either side, yields a failed task
        // instead of detection. Both cases still reach the completion listener attached below.
        synchronized (detector) {
            if (detector.K.get()) {
                detectionTask = Tasks.forException(new MlKitException("This detector is already closed!", MlKitException.UNAVAILABLE));
            } else if (inputImage.getWidth() >= 32 && inputImage.getHeight() >= 32) {
                detectionTask = detector.L.callAfterLoad(detector.N, new z4.d_2(detector, inputImage), (a0.i_2) detector.M.L);
            } else {
                detectionTask = Tasks.forException(new MlKitException("InputImage width and height should be at least 32!", MlKitException.INVALID_ARGUMENT));
            }
        }
        // The size passed to the result mapper is the InputImage's, which for JPEG is the already
        // rotated bitmap.
        int inputWidth = inputImage.getWidth();
        int inputHeight = inputImage.getHeight();
        androidx.fragment.app.u_2 resultMapper = new androidx.fragment.app.u_2(detector, inputWidth, inputHeight);
        // Result mapping and both listeners run on the main thread, so BarcodeFilter and the
        // dispatcher are invoked there.
        Executor executor = TaskExecutors.MAIN_THREAD;
        Task barcodesTask = detectionTask.continueWith(executor, resultMapper);
        BarcodeFilter filter = new BarcodeFilter(this, frameWidth, frameHeight);
        // Success only: a failed detection sends nothing to the filter.
        barcodesTask.addOnSuccessListener(executor, new MultiCallback(2, filter));
        MultiCallback closeListener = new MultiCallback(3, imageProxy);
        // Runs on success and on failure; frames that reach detection do not close their proxy
        // anywhere else in this method.
        barcodesTask.addOnCompleteListener(executor, closeListener);
    }

    @Override
    public final x.m_2 f() {
        // Each metadata getter forwards to the wrapped capture result and reports UNKNOWN when
        // there is none.
        CameraCaptureResult captureResult = (CameraCaptureResult) this.delegate;
        if (captureResult != null) {
            return captureResult.f();
        }
        return x.m_2.UNKNOWN;
    }

    @Override
    public final x.o_2 g() {
        CameraCaptureResult captureResult = (CameraCaptureResult) this.delegate;
        if (captureResult != null) {
            return captureResult.g();
        }
        return x.o_2.UNKNOWN;
    }

    @Override
    public final x.n_2 i() {
        CameraCaptureResult captureResult = (CameraCaptureResult) this.delegate;
        if (captureResult != null) {
            return captureResult.i();
        }
        return x.n_2.UNKNOWN;
    }
}
