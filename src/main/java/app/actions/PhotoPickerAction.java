/*
 * Supplies the lazily built views and click actions of a ProductImageHolder, with kind choosing
 * the job. Kinds 0 and 1 are the factories behind the holder's imageView and placeholderView
 * lazies. Kind 1 reads the image view through its lazy, so building the row also builds the image
 * view. Kind 2 shows the picture choice list, and kind 3 resets the holder's picture state.
 */
package app.actions;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Arrays;

import app.misc.Strings;
import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PhotoPickerAction implements Function0 {
    public final int kind;
    public final ProductImageHolder holder;

    public PhotoPickerAction(ProductImageHolder productImageHolder, int kind) {
        this.kind = kind;
        this.holder = productImageHolder;
    }

    // 0 builds the image view, 1 the picture row, 2 opens the picker, any other kind clears the picture
    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                return ProductImages.createImageView((AppCompatActivity) this.holder.context, 72);
            }
            case 1: {
                AppCompatActivity context = (AppCompatActivity) this.holder.context;
                LinearLayout linearLayout = new LinearLayout(context);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.setGravity(Gravity.CENTER_VERTICAL);
                linearLayout.setPadding(0, SalesUi.dp(context, 6), 0, SalesUi.dp(context, 6));
                linearLayout.addView((ImageView) ((Lazy) this.holder.imageView).getValue());
                // The button's action is a kind 2 instance on the same holder, so tapping it opens
                // the picture choices.
                Button createSecondaryButton = SalesUi.createSecondaryButton(context, Strings.localized("📷  Resim ekle / değiştir", "📷  Add / change picture"), new PhotoPickerAction(this.holder, 2));
                // Width 0 with weight 1 lets the button take the space beside the image.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
                layoutParams.leftMargin = SalesUi.dp(context, 10);
                linearLayout.addView(createSecondaryButton, layoutParams);
                return linearLayout;
            }
            case 2: {
                RequestBuilder requestBuilder = (RequestBuilder) this.holder.picker;
                // A remove action exists only while a bitmap is shown, so the list has two entries
                // without a picture and three with one.
                PhotoPickerAction photoPickerAction = this.holder.hasBitmap ? new PhotoPickerAction(this.holder, 3) : null;
                String[] options = {Strings.localized("📷  Fotoğraf çek", "📷  Take a photo"), Strings.localized("🖼  Galeriden seç", "🖼  Choose from gallery")};
                ArrayList arrayList = new ArrayList(Arrays.asList(options));
                if (photoPickerAction != null) {
                    arrayList.add(Strings.localized("🗑  Resmi kaldır", "🗑  Remove the picture"));
                }
                // The request builder's url field is cast to the activity that hosts the dialog;
                // the chosen entry goes to a CashSalesCallback holding the builder and the
                // optional remove action.
                DialogUtil.showChoiceDialog((AppCompatActivity) requestBuilder.url, Strings.localized("Ürün resmi", "Product picture"), arrayList, new CashSalesCallback(requestBuilder, 3, photoPickerAction));
                return Unit.INSTANCE;
            }
            default:
                // Null bytes with pending set mark a removal, which ProductImageHolder.saveImage
                // later turns into a null image for the barcode rather than keeping the old one.
                this.holder.imageBytes = null;
                this.holder.pending = true;
                this.holder.hasBitmap = false;
                ((ImageView) ((Lazy) this.holder.imageView).getValue()).setImageDrawable(null);
                return Unit.INSTANCE;
        }
    }
}
