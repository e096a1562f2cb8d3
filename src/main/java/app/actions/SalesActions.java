/*
 * Gathers the sales screen's actions into one Function0 whose behaviour is chosen by caseIndex, so
 * a single class stands for buttons, dialog callbacks and follow-up steps. Many cases build
 * further SalesActions with other indexes and pass them on: case 2 runs case 6 through runGuarded,
 * case 6 wires cases 8 and 9 into a confirm dialog, and the add-item form of case 5 receives cases
 * 11 and 12. The activity's openDialogs counter is shared state, since the opening cases return
 * early while it is above zero. Cart changes go through CartStore and are followed by
 * updateTotals.
 */
package app.actions;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Handler;
import android.widget.Toast;

import androidx.camera.core.CameraControl;
import androidx.camera.lifecycle.LifecycleCamera;

import app.misc.ProductSearchDialog;
import app.misc.Strings;

import com.bradetor.barkodlusatis.SalesActivity;

import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

// Each case is one of the sales screen's callbacks, selected by caseIndex.
public final class SalesActions implements Function0 {

    /**
     * caseIndex picks the branch in invoke. Any value outside 0 to 20 falls to the default branch,
     * which opens the add-item form (case 5) unless a dialog is open.
     */
    public final int caseIndex;
    /**
     * Every case acts on this screen, and each nested SalesActions created in invoke gets the same
     * activity.
     */
    public final SalesActivity activity;

    public SalesActions(int caseIndex, SalesActivity activity) {
        this.caseIndex = caseIndex;
        this.activity = activity;
    }

    /**
     * Every branch returns Unit.INSTANCE except case 0, which returns whatever
     * ProductDatabase.getInstance gives back.
     */
    @Override
    public final Object invoke() {
        SalesActivity activity;
        switch (caseIndex) {
            case 0:
                activity = this.activity;
                // Case 0 only looks up and returns the database for this activity. It makes no
                // change to the screen or the cart.
                return ProductDatabase.getInstance(activity);
            case 1:
                activity = this.activity;
                // While openDialogs is above zero the picker is not opened again, and the count is
                // not raised a second time.
                if (activity.openDialogs > 0) {
                    return Unit.INSTANCE;
                }
                // The count is raised before the picker opens, so a second trigger while it is
                // showing is rejected by the check above.
                ++activity.openDialogs;
                CameraScanner scanner = activity.scanner;
                // Reading scanner before it is assigned throws
                // UninitializedPropertyAccessException, so the throw null after it is never
                // reached.
                if (scanner == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("scanner");
                    throw null;
                }
                // Marks the scanner busy while the product picker is shown. Case 10, which is
                // handed to the picker, calls onDialogClosed.
                scanner.busy = true;
                ProductSearchDialog.show(
                        activity,
                        new SalesActions(10, activity),
                        new SaleActionHandler(3, activity));
                return Unit.INSTANCE;
            case 2:
                activity = this.activity;
                // Clearing is offered only when the cart has lines and no dialog is open. Case 6
                // then asks for confirmation.
                if (CartStore.lines.isEmpty() || activity.openDialogs > 0) {
                    return Unit.INSTANCE;
                }
                activity.runGuarded(new SalesActions(6, activity));
                return Unit.INSTANCE;
            case 3:
                activity = this.activity;
                // Checkout is refused silently while any dialog is open. This check comes before
                // the empty-cart check.
                if (activity.openDialogs > 0) {
                    return Unit.INSTANCE;
                }
                // When no dialog is open but the cart has no lines, a short toast explains why
                // checkout did nothing.
                if (CartStore.lines.isEmpty()) {
                    Toast.makeText(
                                    activity,
                                    Strings.localized("Sepet boş", "The cart is empty"),
                                    Toast.LENGTH_SHORT)
                            .show();
                    return Unit.INSTANCE;
                }
                // Only LICENSED and TRIAL allow checkout. Any other status falls through to the
                // explanation dialog below.
                LicenseStatus licenseStatus = DialogUtil.backup.licenseState(activity);
                if (licenseStatus == LicenseStatus.LICENSED || licenseStatus == LicenseStatus.TRIAL) {
                    // The amount due is floored at zero, so a discount larger than the cart total
                    // never produces a negative charge. For example, a total of 500 with a
                    // discount of 700 gives -200, which becomes 0.
                    long amountDue = CartStore.calculateTotal() - CartStore.discount;
                    if (amountDue < 0) {
                        amountDue = 0;
                    }
                    // SalesAction receives the final amount and index 0, and it runs through
                    // runGuarded like the other opening actions.
                    activity.runGuarded(new SalesAction(activity, amountDue, 0));
                    return Unit.INSTANCE;
                }
                // Selling is blocked without a valid licence: explain why.
                String title = Strings.localized("Satış kapalı", "Selling is off");
                String licenseMessage = DialogUtil.backup.licenseMessage(activity);
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(title);
                builder.setMessage(licenseMessage);
                builder.setPositiveButton(Strings.localized("Tamam", "OK"), null);
                Dialog dialog = builder.create();
                // Key events received while this alert is in front go to
                // KeyboardScanner.keyListener.
                dialog.setOnKeyListener(KeyboardScanner.keyListener);
                dialog.show();
                return Unit.INSTANCE;
            case 4:
                // Cases 4, 7, 8, 10, 11, 13 and 15 to 18 are identical, and each one only calls
                // onDialogClosed.
                this.activity.onDialogClosed();
                return Unit.INSTANCE;
            case 5:
                activity = this.activity;
                // Builds the four-field add-item form with barcode, optional name, price and
                // quantity, and the quantity field is prefilled with "1".
                String dialogTitle = Strings.localized("Ürün ekle", "Add item");
                List<TextFieldSpec> list =
                        CollectionsKt.listOf(
                                new TextFieldSpec[] {
                                    new TextFieldSpec(
                                            Strings.localized(
                                                    "Barkod (isteğe bağlı)", "Barcode (optional)"),
                                            2,
                                            null,
                                            null,
                                            28),
                                    new TextFieldSpec(
                                            Strings.localized(
                                                    "Ürün adı (isteğe bağlı)",
                                                    "Product name (optional)"),
                                            0,
                                            null,
                                            null,
                                            30),
                                    new TextFieldSpec(
                                            Strings.localized("Fiyat (₺)", "Price (₺)"),
                                            8194,
                                            null,
                                            null,
                                            28),
                                    new TextFieldSpec(
                                            Strings.localized("Miktar", "Quantity"),
                                            8194,
                                            "1",
                                            null,
                                            24)
                                });
                String confirmLabel = Strings.localized("Sepete ekle", "Add to cart");
                String hint =
                        Strings.localized(
                                "Barkodu yazarsanız kayıtlı ürünün fiyatı gelir. Barkodsuz ürün için yalnızca fiyat yazmanız yeterli.",
                                "If you type a barcode, the saved product's price is used. For an item without a barcode just enter the price.");
                // Case 11, which calls onDialogClosed, is passed in the position after the hint.
                // Case 12 is paired with the search label as the form's extra button.
                SalesActions salesActions = new SalesActions(11, activity);
                String searchLabel = Strings.localized("🔍 Ürün ara", "🔍 Find product");
                DialogUtil.showFormDialog(
                        activity,
                        dialogTitle,
                        list,
                        confirmLabel,
                        hint,
                        salesActions,
                        new Pair(searchLabel, new SalesActions(12, activity)),
                        null,
                        new SaleActionHandler(4, activity),
                        128);
                return Unit.INSTANCE;
            case 6:
                activity = this.activity;
                // The two callbacks are case 8, which only calls onDialogClosed, and case 9, which
                // empties the cart.
                DialogUtil.showConfirmDialog(
                        activity,
                        Strings.localized("Sepet temizlensin mi?", "Clear the cart?"),
                        Strings.localized(
                                "Sepetteki tüm ürünler silinecek.",
                                "All items in the cart will be removed."),
                        Strings.localized("Temizle", "Clear"),
                        true,
                        new SalesActions(8, activity),
                        new SalesActions(9, activity));
                return Unit.INSTANCE;
            case 7:
                this.activity.onDialogClosed();
                return Unit.INSTANCE;
            case 8:
                this.activity.onDialogClosed();
                return Unit.INSTANCE;
            case 9:
                activity = this.activity;
                // Lines and discount are reset together and then saved, so no discount is carried
                // into the next sale. updateTotals refreshes the screen after the stored state
                // changes.
                CartStore.lines.clear();
                CartStore.discount = 0;
                CartStore.save(activity);
                activity.updateTotals();
                return Unit.INSTANCE;
            case 10:
                this.activity.onDialogClosed();
                return Unit.INSTANCE;
            case 11:
                this.activity.onDialogClosed();
                return Unit.INSTANCE;
            case 12:
                activity = this.activity;
                // Posting to the main looper runs CartTask(1) after the current callback returns,
                // instead of running it inside the callback.
                Handler handler = new Handler(activity.getMainLooper());
                handler.post(new CartTask(1, activity));
                return Unit.INSTANCE;
            case 13:
                this.activity.onDialogClosed();
                return Unit.INSTANCE;
            case 14:
                activity = this.activity;
                // Case 14 removes only the discount, and it goes through CartStore.setDiscount
                // instead of writing the field as case 9 does.
                CartStore.setDiscount(activity, 0L);
                activity.updateTotals();
                return Unit.INSTANCE;
            case 15:
                this.activity.onDialogClosed();
                return Unit.INSTANCE;
            case 16:
                this.activity.onDialogClosed();
                return Unit.INSTANCE;
            case 17:
                this.activity.onDialogClosed();
                return Unit.INSTANCE;
            case 18:
                this.activity.onDialogClosed();
                return Unit.INSTANCE;
            case 19:
                this.activity.openCamera();
                return Unit.INSTANCE;
            case 20:
                // Toggles the torch; camera errors are ignored.
                activity = this.activity;
                // The flag is flipped first and its new value is passed to enableTorch. When no
                // camera is bound, or its control is null, only the flag changes.
                activity.torchOn = !activity.torchOn;
                scanner = activity.scanner;
                if (scanner == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("scanner");
                    throw null;
                }
                boolean enabled = activity.torchOn;
                try {
                    LifecycleCamera lifecycleCamera = scanner.camera;
                    CameraControl cameraControl;
                    if (lifecycleCamera != null && (cameraControl = lifecycleCamera.mCameraUseCaseAdapter.Z) != null) {
                        cameraControl.enableTorch(enabled);
                    }
                } catch (Exception ignored) {
                }
                return Unit.INSTANCE;
            default:
                activity = this.activity;
                // The default case uses the same guard as the other opening actions, so it does
                // nothing while a dialog is open.
                if (activity.openDialogs > 0) {
                    return Unit.INSTANCE;
                }
                activity.runGuarded(new SalesActions(5, activity));
                return Unit.INSTANCE;
        }
    }
}
