/*
 * One click listener serves four screens: kind chooses which activity type the stored activity is
 * cast to, and index carries the tab, cart position or mode for that screen. Kind 0 sets the
 * products filter tab and then redraws the tabs and the list. Kind 1 opens a price edit for one
 * cart line. Kind 2 switches the setup mode. Any other kind switches the supply report between the
 * full view and the out-of-stock view.
 */
package app.actions;

import android.view.View;

import com.bradetor.barkodlusatis.ProductsActivity;
import com.bradetor.barkodlusatis.SalesActivity;
import com.bradetor.barkodlusatis.SetupActivity;
import com.bradetor.barkodlusatis.SupplyActivity;

import java.util.ArrayList;

import androidx.appcompat.app.AppCompatActivity;

public final class ActionClickListener3 implements View.OnClickListener {

    /**
     * Selects the branch in onClick. The activity given to the constructor must be the type that
     * branch casts to, or the cast throws ClassCastException.
     */
    public final int kind;

    public final AppCompatActivity activity;

    public final int index;

    public ActionClickListener3(AppCompatActivity baseActivity, int index, int kind) {
        this.kind = kind;
        this.activity = baseActivity;
        this.index = index;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int index = this.index;
        AppCompatActivity baseActivity = this.activity;
        switch (this.kind) {
            case 0:
                ProductsActivity productsActivity = (ProductsActivity) baseActivity;
                // The new tab is stored first so that updateFilterTabs and refreshList both read
                // it.
                productsActivity.filterTab = index;
                productsActivity.updateFilterTabs();
                productsActivity.refreshList();
                return;
            case 1:
                SalesActivity salesActivity = (SalesActivity) baseActivity;
                ArrayList lines = CartStore.lines;
                // An index outside the cart yields no line. No price edit starts while openDialogs
                // is above 0.
                CartLine item = (CartLine) (index >= 0 && index < lines.size() ? lines.get(index) : null);
                if (item != null && salesActivity.openDialogs <= 0) {
                    salesActivity.runAction(new PriceEditAction(salesActivity, item));
                }
                return;
            case 2:
                SetupActivity setupActivity = (SetupActivity) baseActivity;
                setupActivity.setMode(index);
                return;
            default:
                // Any kind other than 0, 1 or 2 ends up here and needs a SupplyActivity.
                SupplyActivity supplyActivity = (SupplyActivity) baseActivity;
                // Only index 1 shows out-of-stock rows; any other index shows the full report.
                supplyActivity.outOfStockOnly = index == 1;
                supplyActivity.renderReport();
                return;
        }
    }
}
