/*
 * Keeps the picture state of the product being edited: the image view, bytes waiting to be saved,
 * whether a removal is pending, and whether a bitmap is on screen. showImage loads the stored
 * picture for a barcode and discards unsaved changes. saveImage writes pending bytes or a pending
 * removal to the database when pictures are enabled. PhotoPickerAction builds the holder's views
 * and changes its state.
 */
package app.actions;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class ProductImageHolder {
    public final Object picker;
    public final Object context;
    public Object imageView;
    public Object placeholderView;
    public Object imageBytes;
    public boolean pending = false;
    public boolean hasBitmap = false;

    public ProductImageHolder(androidx.camera.camera2.internal.Camera2CameraControlImpl host, z.g_2 data) {
        this.picker = new Object();
        this.imageView = new n.a_2(0);
        this.context = host;
        this.imageBytes = data;
    }

    /**
     * Both views are lazies built by PhotoPickerAction kinds 0 and 1 on the first getValue, so
     * creating the holder builds no view yet.
     */
    public ProductImageHolder(AppCompatActivity activity) {
        this.context = activity;
        CallbackDispatcher dispatcher = new CallbackDispatcher(1, this);
        this.picker = new RequestBuilder(activity, dispatcher);
        PhotoPickerAction photoPickerAction = new PhotoPickerAction(this, 0);
        this.imageView = LazyKt.lazy(photoPickerAction);
        PhotoPickerAction photoPickerAction2 = new PhotoPickerAction(this, 1);
        this.placeholderView = LazyKt.lazy(photoPickerAction2);
    }

    public void saveImage(String barcode) {
        Intrinsics.checkNotNullParameter(barcode, "barcode");
        Context context = (AppCompatActivity) this.context;
        // With the resimler setting off, nothing is written and the pending bytes and flag are
        // left as they are.
        if (!context.getSharedPreferences("ayarlar", 0).getBoolean("resimler", false)) {
            return;
        }
        ProductDatabase db = ProductDatabase.lock.getDatabase(context);
        byte[] bArr = (byte[]) this.imageBytes;
        // New bytes win over a pending removal; with neither, the database is not touched.
        if (bArr != null) {
            db.saveProductImage(barcode, bArr);
        } else if (this.pending) {
            db.saveProductImage(barcode, null);
        }
        // Whenever pictures are enabled, the barcode's cached image is dropped, so a stale cached
        // picture is not reused.
        ProductImages.removeFromCache(barcode);
        this.imageBytes = null;
        this.pending = false;
    }

    public void showImage(String barcode) {
        Bitmap bitmap;
        Lazy holder = (Lazy) this.imageView;
        // Any unsaved picture or pending removal is discarded before showing the stored one.
        this.imageBytes = null;
        this.pending = false;
        if (barcode != null) {
            bitmap = ProductImages.loadBitmap((AppCompatActivity) this.context, barcode);
        } else {
            bitmap = null;
        }
        // A null barcode or a missing stored picture leaves hasBitmap false, which hides the
        // remove option in the picker.
        this.hasBitmap = bitmap != null;
        if (bitmap != null) {
            ((ImageView) holder.getValue()).setImageBitmap(bitmap);
        } else {
            ((ImageView) holder.getValue()).setImageDrawable(null);
        }
    }
}
