package app.actions;

import com.bradetor.barkodlusatis.CashActivity;

import app.misc.NumberParser;
import app.misc.Strings;

import java.util.Arrays;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class CollectionDialogAction implements Function1 {

    public final int index;
    public final CashActivity activity;

    public CollectionDialogAction(CashActivity cashActivity, int i) {
        this.index = i;
        this.activity = cashActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.index) {
            case 0:
                Customer customerRow = (Customer) obj;
                String str = customerRow.customerName;
                String str2 = Strings.localized("Tahsilat · " + str, "Collection · " + str);
                String str3 = Strings.localized("Alınan tutar (₺)", "Amount received (₺)");
                long j = customerRow.balance;
                DialogUtil.showFormDialog(this.activity, str2, CollectionsKt.listOf(new TextFieldSpec(str3, 8194, j > 0 ? String.format("%d,%02d", Arrays.copyOf(new Object[]{Long.valueOf(j / 100), Long.valueOf(j % 100)}, 2)) : "", null, 24)), Strings.localized("Tahsil et", "Collect"), Strings.localized("Güncel borç: " + NumberParser.format(j) + ". Tahsilat nakit olarak kasaya girer.", "Current debt: " + NumberParser.format(j) + ". The collection is added to the drawer as cash."), null, null, null, new CashSalesCallback(this.activity, 2, customerRow), 224);
                return Unit.INSTANCE;
            default:
                int position = (Integer) obj;
                return SalesUi.dp(this.activity, position);
        }
    }
}
