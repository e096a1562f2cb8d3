/*
 * Decodes with ZXing in this stub, unlike ML Kit, which runs its own barcode model, so the
 * barcodes found and their boxes can differ on the same frame.
 */
package x4;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.Image;

import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for ML Kit's barcode detector: turns the frame upright by its rotation and decodes it
 * with ZXing. Returns every barcode found in the formats of the options' mask (ML Kit's
 * Barcode.FORMAT_* bits; 0 = all), each with its raw value and bounding box in the upright frame.
 */
public final class e_2 {
    private static final int[] BITS = {Barcode.FORMAT_CODE_128, Barcode.FORMAT_CODE_39, Barcode.FORMAT_CODE_93,
            Barcode.FORMAT_CODABAR, Barcode.FORMAT_DATA_MATRIX, Barcode.FORMAT_EAN_13, Barcode.FORMAT_EAN_8, Barcode.FORMAT_ITF,
            Barcode.FORMAT_QR_CODE, Barcode.FORMAT_UPC_A, Barcode.FORMAT_UPC_E, Barcode.FORMAT_PDF417, Barcode.FORMAT_AZTEC};
    private static final BarcodeFormat[] FORMATS = {BarcodeFormat.CODE_128, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93,
            BarcodeFormat.CODABAR, BarcodeFormat.DATA_MATRIX, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.ITF,
            BarcodeFormat.QR_CODE, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.PDF_417, BarcodeFormat.AZTEC};
    public final BarcodeScannerOptions options;

    public e_2(BarcodeScannerOptions options) { this.options = options; }

    public List<Barcode> process(InputImage input) {
        int w = input.getWidth(), h = input.getHeight();
        // A bitmap is read here without applying the rotation degrees, unlike ML Kit, which turns
        // bitmap input upright before detection as well.
        byte[] upright = input.getMediaImage() != null ? upright(input.getMediaImage(), input.getRotationDegrees()) : luminance(input.getBitmapInternal());
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        EnumSet<BarcodeFormat> wanted = EnumSet.noneOf(BarcodeFormat.class);
        int mask = options.getBarcodeFormats();
        for (int i = 0; i < BITS.length; i++) {
            if (mask == Barcode.FORMAT_ALL_FORMATS || (mask & BITS[i]) != 0) wanted.add(FORMATS[i]);
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, wanted);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        List<Barcode> found = new ArrayList<>();
        Result[] results;
        try {
            BinaryBitmap bits = new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(upright, w, h, 0, 0, w, h, false)));
            results = new GenericMultipleBarcodeReader(new MultiFormatReader()).decodeMultiple(bits, hints);
        } catch (Exception none) {
            return found;
        }
        for (Result r : results) {
            // Each result carries only the decoded text and a box in this stub, unlike ML Kit's
            // Barcode, which also reports the format, value type and corner points.
            found.add(new Barcode(r.getText(), box(r.getResultPoints())));
        }
        return found;
    }

    private static Rect box(ResultPoint[] points) {
        if (points == null || points.length == 0) return null;
        float l = Float.MAX_VALUE, t = Float.MAX_VALUE, r = -Float.MAX_VALUE, b = -Float.MAX_VALUE;
        for (ResultPoint p : points) {
            if (p == null) continue;
            l = Math.min(l, p.getX());
            t = Math.min(t, p.getY());
            r = Math.max(r, p.getX());
            b = Math.max(b, p.getY());
        }
        return l > r ? null : new Rect(Math.round(l), Math.round(t), Math.round(r), Math.round(b));
    }

    /** The Y plane of a YUV frame turned upright by rotation degrees. */
    private static byte[] upright(Image image, int rotation) {
        int w = image.getWidth(), h = image.getHeight();
        Image.Plane plane = image.getPlanes()[0];
        ByteBuffer buffer = plane.getBuffer().duplicate();
        int rowStride = plane.getRowStride(), pixelStride = plane.getPixelStride();
        boolean quarter = rotation % 180 != 0;
        int W = quarter ? h : w, H = quarter ? w : h;
        byte[] out = new byte[W * H];
        for (int uy = 0; uy < H; uy++) {
            for (int ux = 0; ux < W; ux++) {
                int sx, sy;
                switch (rotation) {
                    case 90: sx = uy; sy = W - 1 - ux; break;
                    case 180: sx = W - 1 - ux; sy = H - 1 - uy; break;
                    case 270: sx = H - 1 - uy; sy = ux; break;
                    default: sx = ux; sy = uy;
                }
                out[uy * W + ux] = buffer.get(sy * rowStride + sx * pixelStride);
            }
        }
        return out;
    }

    private static byte[] luminance(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] argb = new int[w * h];
        bitmap.getPixels(argb, 0, w, 0, 0, w, h);
        byte[] out = new byte[w * h];
        for (int i = 0; i < argb.length; i++) {
            int c = argb[i];
            out[i] = (byte) ((((c >> 16) & 255) * 299 + ((c >> 8) & 255) * 587 + (c & 255) * 114) / 1000);
        }
        return out;
    }
}
