package app.actions;

import android.graphics.Bitmap;
import android.util.LruCache;

/** Ürün küçük resimleri için bellek önbelleği; boyut kilobayt olarak sayılır. */
public final class ImageLruCache extends LruCache<String, Bitmap> {
    public ImageLruCache(int maxKilobytes) {
        super(maxKilobytes);
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return Math.max(1, value.getByteCount() / 1024);
    }
}
