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
                // Nothing happens while operations are pending, so prices don't change under a
                // running sale.
                if (this.activity.pendingOps <= 0) {
                    boolean old = CartStore.wholesale;
                    ProductDatabase db = this.activity.getRepository();
                    Intrinsics.checkNotNullParameter(db, "db");
                    // The flag is flipped first, but expectedOld and expectedNew use the captured
                    // old value.
                    CartStore.wholesale = !old;
                    int changed = 0;
                    Iterator iterator = CartStore.lines.iterator();
                    Intrinsics.checkNotNullExpressionValue(iterator, "iterator(...)");
                    while (iterator.hasNext()) {
                        Object element = iterator.next();
                        Intrinsics.checkNotNullExpressionValue(element, "next(...)");
                        CartLine line = (CartLine) element;
                        String barcode = line.barcode;
                        if (!(barcode == null)) {
                            Product product = db.findProduct(barcode);
                            if (!(product == null)) {
                                long retail = product.price;
                                long wholesale = product.price2;
                                // Products without a wholesale price (zero or less) keep their
                                // line price in both modes.
                                if (wholesale > 0) {
                                    long expectedOld = old ? wholesale : retail;
                                    long expectedNew = old ? retail : wholesale;
                                    // Only lines still at the old mode's price are switched, so
                                    // hand-edited prices stay. Example: retail 1000 and wholesale
                                    // 900; switching to wholesale turns a 1000 line into 900,
                                    // while a 950 line is left alone.
                                    if ((line.unitPrice == expectedOld)) {
                                        line.unitPrice = expectedNew;
                                        changed++;
                                    }
                                }
                            }
                        }
                    }
                    // The cart is saved before totals refresh, so the stored cart matches what is
                    // shown.
                    CartStore.save(this.activity);
                    this.activity.refreshTotals();
                    String toast2 = "";
                    if (CartStore.wholesale) {
                        String s1 = "Toptan fiyat açık";
                        String s2 = "Wholesale pricing on";
                        String string = changed > 0 ? " · " + changed + " " + Strings.localized("satır güncellendi", "lines updated") : "";
                        toast2 = Strings.localized(s1, s2) + string;
                    } else {
                        String string2 = "Perakende fiyat";
                        String string3 = "Retail pricing";
                        String string4 = changed > 0 ? " · " + changed + " " + Strings.localized("satır güncellendi", "lines updated") : "";
                        toast2 = Strings.localized(string2, string3) + string4;
                    }
                    Toast.makeText(this.activity, toast2, 0).show();
                }
                return;
            default: {
                // Checkout needs a non-empty cart and no pending operations; the total is taken
                // now and passed to SalesAction.
                if (!CartStore.lines.isEmpty() && this.activity.pendingOps <= 0) {
                    final long total = CartStore.calculateTotal();
                    this.activity.runAction(new SalesAction(this.activity, total, 1));
                }
                return;
            }
        }
    }
}
