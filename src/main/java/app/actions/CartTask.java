/*
 * Runs one of two sales-screen actions on a SalesActivity, with kind choosing which. Kind 0
 * scrolls the cart list to its bottom. Any other kind counts an open dialog, marks the camera
 * scanner busy and opens product search with two handlers built around the same activity. Each
 * branch needs its activity property to be assigned already, and throws an uninitialized-property
 * exception otherwise.
 */
package app.actions;

import android.view.View;
import android.widget.ScrollView;

import app.misc.ProductSearchDialog;
import com.bradetor.barkodlusatis.SalesActivity;

import kotlin.jvm.internal.Intrinsics;

public final class CartTask implements Runnable {
    /**
     * Only 0 is told apart in run; every other value takes the product-search path.
     */
    public final int kind;
    public final SalesActivity activity;

    public CartTask(int kind, SalesActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ScrollView scrollView = this.activity.cartScroll;
                // cartScroll stays null until the activity assigns it, so running kind 0 before
                // that throws instead of scrolling.
                if (scrollView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("cartScroll");
                    throw null;
                }
                scrollView.fullScroll(View.FOCUS_DOWN);
                break;
            default:
                SalesActivity salesActivity = this.activity;
                // Any kind other than 0 raises openDialogs and pauses the scanner before product
                // search opens. scanner must already be set.
                salesActivity.openDialogs++;
                CameraScanner cameraScanner = salesActivity.scanner;
                if (cameraScanner == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("scanner");
                    throw null;
                }
                // Setting busy here comes before the dialog opens, so the scanner is already
                // paused while product search is on screen.
                cameraScanner.busy = true;
                ProductSearchDialog.show(salesActivity, new SalesActions(18, salesActivity), new SaleActionHandler(8, salesActivity));
                break;
        }
    }
}
