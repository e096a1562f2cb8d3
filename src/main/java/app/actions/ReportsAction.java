/*
 * Holds the reports screen's deferred actions, chosen by kind. Some supply the database and a
 * column view. Others step the shown day back or forward, open the supply screen, or share an
 * order list.
 */
package app.actions;

import android.content.Intent;

import com.bradetor.barkodlusatis.ReportsActivity;
import com.bradetor.barkodlusatis.SupplyActivity;

import app.misc.ReportFormatter;
import app.misc.Strings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ReportsAction implements Function0 {
    public final int kind;
    public final ReportsActivity activity;

    public ReportsAction(ReportsActivity reportsActivity, int kind) {
        this.kind = kind;
        this.activity = reportsActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                // Kinds 0 and 1 return objects instead of Unit, so these instances also serve as
                // factories.
                return DialogUtil.dialogs.getDatabase(this.activity);
            }
            case 1: {
                return SalesUi.createColumn(this.activity);
            }
            case 2:
                // Stepping back has no lower bound: each call moves one more day into the past and
                // redraws.
                this.activity.dayOffset--;
                this.activity.refreshReport();
                return Unit.INSTANCE;
            case 3: {
                // the day offset never goes above 0
                int dayOffset = this.activity.dayOffset;
                // At 0 a forward step does nothing, not even a refresh.
                if (dayOffset < 0) {
                    this.activity.dayOffset = dayOffset + 1;
                    this.activity.refreshReport();
                }
                return Unit.INSTANCE;
            }
            case 4: {
                this.activity.startActivity(new Intent(this.activity, SupplyActivity.class));
                return Unit.INSTANCE;
            }
            default: {
                String title = Strings.localized("Sipariş listesi", "Order list");
                ProductDatabase databaseHelper = this.activity.getDatabase();
                Intrinsics.checkNotNullParameter(databaseHelper, "db");
                // Lists products using the dusuk_stok threshold from the ayarlar preferences, 3
                // when unset. It builds a supply report from them and shares it under the
                // order-list title.
                ReportFormatter.shareText(this.activity, title, ReportFormatter.buildSupplyReport(this.activity, databaseHelper.listSortedProducts(this.activity.getSharedPreferences("ayarlar", 0).getInt("dusuk_stok", 3))));
                return Unit.INSTANCE;
            }
        }
    }
}
