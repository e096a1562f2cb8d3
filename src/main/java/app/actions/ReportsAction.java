package app.actions;

import android.content.Intent;

import com.bradetor.barkodlusatis.ReportsActivity;
import com.bradetor.barkodlusatis.SupplyActivity;

import app.misc.ReportFormatter;
import app.misc.Strings;

/**
 * Actions for the reports screen, chosen by kind. Kinds 0 and 1 return an object; the others
 * return the unit value.
 */
public final class ReportsAction implements q5.a_2 {
    public final int kind;
    public final ReportsActivity activity;

    public ReportsAction(ReportsActivity reportsActivity, int kind) {
        this.kind = kind;
        this.activity = reportsActivity;
    }

    @Override
    public final Object b() {
        switch (this.kind) {
            case 0: {
                int tab = ReportsActivity.DEFAULT_TAB;
                return ShopDatabase.Companion.getInstance(this.activity);
            }
            case 1: {
                int tab = ReportsActivity.DEFAULT_TAB;
                SalesUi salesUi = SalesUi.INSTANCE;
                return SalesUi.createColumn(this.activity);
            }
            case 2:
                // Stepping back has no lower bound. Stepping forward stops at 0.
                this.activity.pageIndex--;
                this.activity.refreshList();
                return d5.h_2.a;
            case 3: {
                // the page index never goes above 0
                int pageIndex = this.activity.pageIndex;
                if (pageIndex < 0) {
                    this.activity.pageIndex = pageIndex + 1;
                    this.activity.refreshList();
                }
                return d5.h_2.a;
            }
            case 4: {
                int tab = ReportsActivity.DEFAULT_TAB;
                this.activity.startActivity(new Intent(this.activity, SupplyActivity.class));
                return d5.h_2.a;
            }
            default: {
                int tab = ReportsActivity.DEFAULT_TAB;
                String choose = Strings.choose("Sipariş listesi", "Order list");
                ShopDatabase databaseHelper = this.activity.getDatabaseHelper();
                r5.g_2.e(databaseHelper, "db");
                // The low-stock threshold comes from "dusuk_stok" and defaults to 3.
                ReportFormatter.shareText(this.activity, choose, ReportFormatter.buildSupplyReport(this.activity, databaseHelper.listSortedProducts(this.activity.getSharedPreferences("ayarlar", 0).getInt("dusuk_stok", 3))));
                return d5.h_2.a;
            }
        }
    }
}
