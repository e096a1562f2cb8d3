/*
 * Receives the result of an image request and turns it into thumbnail bytes. Kind 0 gets a Boolean
 * success flag and reads a File stored in the RequestBuilder's headers field; any other kind gets
 * a Uri. Both paths load bytes through ProductImages.loadThumbnailBytes and hand them to the
 * CallbackDispatcher held in the builder's method field, or show a short toast when no bytes come
 * back. The builder's url field must hold the AppCompatActivity used as the context for loading
 * and for the toast.
 */
package app.actions;

import android.net.Uri;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;

import app.misc.Strings;

import androidx.appcompat.app.AppCompatActivity;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;

public final class ImagePickCallback implements ActivityResultCallback {
    public final int kind;
    public final RequestBuilder requestBuilder;

    public ImagePickCallback(RequestBuilder requestBuilder, int kind) {
        this.kind = kind;
        this.requestBuilder = requestBuilder;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        switch (this.kind) {
            case 0:
                Boolean taken = (Boolean) obj;
                // The file may be null, in which case nothing is loaded and nothing is deleted,
                // whatever the flag says.
                File file = (File) this.requestBuilder.headers;
                AppCompatActivity baseActivity = (AppCompatActivity) this.requestBuilder.url;
                if (taken.booleanValue() && file != null) {
                    Uri uriFromFile = Uri.fromFile(file);
                    Intrinsics.checkNotNullExpressionValue(uriFromFile, "fromFile(...)");
                    byte[] thumbnailBytes = ProductImages.loadThumbnailBytes(baseActivity, uriFromFile);
                    if (thumbnailBytes != null) {
                        ((CallbackDispatcher) this.requestBuilder.method).dispatch(thumbnailBytes);
                    } else {
                        Toast.makeText(baseActivity, Strings.localized("Resim okunamadı", "Couldn't read the picture"), Toast.LENGTH_SHORT).show();
                    }
                }
                // Deletion runs whether or not the flag was true and whether or not reading
                // worked, so a failed or unsuccessful attempt still removes the file.
                if (file != null) {
                    file.delete();
                    break;
                }
                break;
            default:
                Uri uri = (Uri) obj;
                AppCompatActivity pickActivity = (AppCompatActivity) this.requestBuilder.url;
                // A null Uri ends the callback with no dispatch and no toast.
                if (uri != null) {
                    byte[] pickedBytes = ProductImages.loadThumbnailBytes(pickActivity, uri);
                    if (pickedBytes != null) {
                        ((CallbackDispatcher) this.requestBuilder.method).dispatch(pickedBytes);
                    } else {
                        Toast.makeText(pickActivity, Strings.localized("Resim okunamadı", "Couldn't read the picture"), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }
}
