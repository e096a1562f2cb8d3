package app.actions;

import com.bradetor.barkodlusatis.CashActivity;

import app.misc.NumberParser;
import app.misc.Strings;

import java.util.Arrays;

public final class CollectionDialogAction implements q5.l_2 {

    public final int index;
    public final CashActivity activity;

    public CollectionDialogAction(CashActivity cashActivity, int i) {
        this.index = i;
        this.activity = cashActivity;
    }

    @Override
    public final Object h(Object obj) {
        switch (this.index) {
            case 0:
                CustomerRow customerRow = (CustomerRow) obj;
                String str = customerRow.customerName;
                String str2 = Strings.localized("Tahsilat · " + str, "Collection · " + str);
                String str3 = Strings.localized("Alınan tutar (₺)", "Amount received (₺)");
                long j = customerRow.balance;
                DialogUtil.showFormDialog(this.activity, str2, e5.k_2.d(new InputField(str3, 8194, j > 0 ? String.format("%d,%02d", Arrays.copyOf(new Object[]{Long.valueOf(j / 100), Long.valueOf(j % 100)}, 2)) : "", null, 24)), Strings.localized("Tahsil et", "Collect"), Strings.localized("Güncel borç: " + NumberParser.format(j) + ". Tahsilat nakit olarak kasaya girer.", "Current debt: " + NumberParser.format(j) + ". The collection is added to the drawer as cash."), null, null, null, new CashSalesCallback(this.activity, 2, customerRow), 224);
                return d5.h_2.a;
            default:
                int position = (Integer) obj;
                return CashSupport.forPosition(this.activity, position);
        }
    }
}
