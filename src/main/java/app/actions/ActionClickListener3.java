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
     * Kind picks the activity type and the meaning of index.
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
        int i = this.kind;
        int index = this.index;
        AppCompatActivity baseActivity = this.activity;
        switch (i) {
            case 0:
                ProductsActivity activity0 = (ProductsActivity) baseActivity;
                // The tabs are redrawn with the new selection before the list reloads.
                activity0.filterTab = index;
                activity0.updateFilterTabs();
                activity0.refreshList();
                return;
            case 1:
                SalesActivity activity1 = (SalesActivity) baseActivity;
                ArrayList lines = CartStore.lines;
                // An index outside the cart yields no line. No price edit starts while busyCount
                // is above 0.
                CartLine item = (CartLine) (index >= 0 && index < lines.size() ? lines.get(index) : null);
                if (item != null && activity1.pendingOps <= 0) {
                    activity1.runAction(new PriceEditAction(activity1, item));
                }
                return;
            case 2:
                SetupActivity activity2 = (SetupActivity) baseActivity;
                activity2.setMode(index);
                return;
            default:
                SupplyActivity activity3 = (SupplyActivity) baseActivity;
                // Only index 1 shows low stock; any other index shows the full report.
                activity3.lowStockOnly = index == 1;
                activity3.renderReport();
                return;
        }
    }
}
