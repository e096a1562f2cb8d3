/*
 * Handles two SalesActivity buttons, chosen by kind. Kind 0 toggles the shared CartStore.wholesale
 * flag and reprices cart lines. Any other kind opens the discount action through
 * SalesActivity.runAction. Both do nothing while activity.openDialogs is above zero. After
 * repricing, the cart is saved, totals are refreshed and a toast reports the new mode and how many
 * lines changed.
 */
package app.actions;

import android.view.View;
import android.widget.Toast;

import com.bradetor.barkodlusatis.SalesActivity;

import app.misc.Strings;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

/** SalesActivity üzerindeki sıradan dinleyiciler. */
public final class PriceModeClickListener implements View.OnClickListener {

    public final int kind;
    public final SalesActivity activity;

    public PriceModeClickListener(int kind, SalesActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                // Nothing happens while a dialog is open, so prices don't change under a running
                // sale.
                if (this.activity.openDialogs <= 0) {
                    // The mode before the toggle decides which stored price a line must still
                    // carry to be repriced.
                    boolean old = CartStore.wholesale;
                    ProductDatabase db = this.activity.getRepository();
                    Intrinsics.checkNotNullParameter(db, "db");
                    CartStore.wholesale = !old;
                    int changed = 0;
                    Iterator iterator = CartStore.lines.iterator();
                    Intrinsics.checkNotNullExpressionValue(iterator, "iterator(...)");
                    while (iterator.hasNext()) {
                        Object element = iterator.next();
                        Intrinsics.checkNotNullExpressionValue(element, "next(...)");
                        CartLine line = (CartLine) element;
                        String barcode = line.barcode;
                        // Lines without a barcode, or whose product findProduct does not return,
                        // keep their price.
                        if (!(barcode == null)) {
                            Product product = db.findProduct(barcode);
                            if (!(product == null)) {
                                long retail = product.price;
                                long wholesale = product.price2;
                                // Products without a positive second price are skipped, so their
                                // lines keep whatever price they have in either mode.
                                if (wholesale > 0) {
                                    long expectedOld = old ? wholesale : retail;
                                    long expectedNew = old ? retail : wholesale;
                                    // Only lines still at the old mode's list price change, so a
                                    // hand-edited price survives. Example: with retail 100 and
                                    // wholesale 80, switching to wholesale turns a line at 100
                                    // into 80, while a line at 90 stays at 90.
                                    if ((line.unitPrice == expectedOld)) {
                                        line.unitPrice = expectedNew;
                                        changed++;
                                    }
                                }
                            }
                        }
                    }
                    CartStore.save(this.activity);
                    this.activity.refreshTotals();
                    String message = "";
                    if (CartStore.wholesale) {
                        // The count suffix is appended only when at least one line changed.
                        message = Strings.localized("Toptan fiyat açık", "Wholesale pricing on") + (changed > 0 ? " · " + changed + " " + Strings.localized("satır güncellendi", "lines updated") : "");
                    } else {
                        message = Strings.localized("Perakende fiyat", "Retail pricing") + (changed > 0 ? " · " + changed + " " + Strings.localized("satır güncellendi", "lines updated") : "");
                    }
                    Toast.makeText(this.activity, message, Toast.LENGTH_SHORT).show();
                }
                return;
            default: {
                // The discount form needs a non-empty cart and no open dialog; the subtotal is
                // taken now and passed to SalesAction.
                if (!CartStore.lines.isEmpty() && this.activity.openDialogs <= 0) {
                    final long total = CartStore.calculateTotal();
                    this.activity.runAction(new SalesAction(this.activity, total, 1));
                }
                return;
            }
        }
    }
}
