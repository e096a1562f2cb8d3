/*
 * Shrinks picked pictures into small JPEG bytes, builds the square view that shows them, and reads
 * stored pictures back by barcode through one shared memory cache. loadBitmap and removeFromCache
 * both key the cache by the normalized barcode. So after a product's picture changes,
 * removeFromCache drops the same entry that loadBitmap filled, and the next load rereads the
 * product_images row.
 */
package app.actions;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.os.Build;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import app.misc.BarcodeFormatter;

/** Ürün resimleri: küçültme, product_images tablosundan okuma ve önbellek. */
public final class ProductImages {
    /**
     * ImageLruCache counts each bitmap in kilobytes (at least 1), so this cache holds about 4 MB
     * of pictures before the least recently used ones are dropped.
     */
    public static final ImageLruCache cache = new ImageLruCache(4096);

    private ProductImages() {
    }

    /** Decodes the picture at uri, shrinks it (longest side 160 px) and returns it as JPEG, or null. */
    public static byte[] loadThumbnailBytes(Context context, Uri uri) {
        try {
            Bitmap bitmap = null;
            if (Build.VERSION.SDK_INT >= 28) {
                try {
                    bitmap = ImageDecoder.decodeBitmap(ImageDecoder.createSource(context.getContentResolver(), uri), new BitmapDownscaler());
                } catch (Exception e) {
                    bitmap = null;
                }
            }
            if (bitmap == null) {
                // Before Android 9, or when ImageDecoder can't read the source: decode, then shrink the same way.
                try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                    bitmap = BitmapFactory.decodeStream(in);
                }
                if (bitmap == null) {
                    return null;
                }
                // Worked example: a 640×480 picture gives scale 160/640 = 0.25 and becomes
                // 160×120. A picture whose longest side is already 160 px or less gives scale 1 or
                // more and is kept as it is. Math.max(1, …) keeps a very thin picture from
                // reaching zero width or height.
                float scale = 160.0F / (float) Math.max(bitmap.getWidth(), bitmap.getHeight());
                if (scale < 1.0F) {
                    bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)), Math.max(1, (int) (bitmap.getHeight() * scale)), true);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Any exception on the way, including a stream that cannot be opened, ends in null
            // rather than a throw.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            return out.toByteArray();
        } catch (Exception e) {
            return null;
        }
    }

    public static ImageView createImageView(Context context, int sizeDp) {
        ImageView view = new ImageView(context);
        int size = SalesUi.dp(context, sizeDp);
        view.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setBackground(SalesUi.createRoundedBackground(SalesUi.colorSurface, 10, context, SalesUi.colorBorder));
        return view;
    }

    public static void removeFromCache(String barcode) {
        cache.remove(BarcodeFormatter.normalize(barcode));
    }

    /** The stored picture of a product, or null when it has none. */
    public static Bitmap loadBitmap(Context context, String barcode) {
        String key = BarcodeFormatter.normalize(barcode);
        Bitmap bitmap = cache.get(key);
        if (bitmap != null) {
            return bitmap;
        }
        // Only a cache miss reaches the database. A missing row or an undecodable blob leaves
        // null, which is not cached, so the next call queries again.
        try (Cursor c = ProductDatabase.lock.getDatabase(context).getReadableDatabase()
                .rawQuery("SELECT img FROM product_images WHERE barcode = ?", new String[]{key})) {
            if (c.moveToFirst()) {
                byte[] bytes = c.getBlob(0);
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }
        }
        if (bitmap != null) {
            cache.put(key, bitmap);
        }
        return bitmap;
    }
}
