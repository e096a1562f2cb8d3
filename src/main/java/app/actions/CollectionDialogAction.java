/*
 * A Function1 whose behavior depends on kind. Kind 0 takes a chosen Customer and opens a
 * collection form for that customer. Any other kind treats its argument as an Integer and returns
 * the result of SalesUi.dp for it.
 */
package app.actions;

import com.bradetor.barkodlusatis.CashActivity;

import app.misc.NumberParser;
import app.misc.Strings;

import java.util.Arrays;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class CollectionDialogAction implements Function1 {

    public final int kind;
    public final CashActivity activity;

    public CollectionDialogAction(CashActivity cashActivity, int kind) {
        this.kind = kind;
        this.activity = cashActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // With kind 0 the argument must be a Customer; anything else throws
                // ClassCastException.
                Customer customerRow = (Customer) obj;
                String customerName = customerRow.customerName;
                String title = Strings.localized("Tahsilat · " + customerName, "Collection · " + customerName);
                String fieldLabel = Strings.localized("Alınan tutar (₺)", "Amount received (₺)");
                long balance = customerRow.balance;
                // A positive balance pre-fills the field, so 2550 appears as "25,50", while a zero
                // or negative balance leaves it empty. On submit, CashSalesCallback kind 2
                // receives the activity and the customer.
                DialogUtil.showFormDialog(this.activity, title, CollectionsKt.listOf(new TextFieldSpec(fieldLabel, 8194, balance > 0 ? String.format("%d,%02d", Arrays.copyOf(new Object[]{Long.valueOf(balance / 100), Long.valueOf(balance % 100)}, 2)) : "", null, 24)), Strings.localized("Tahsil et", "Collect"), Strings.localized("Güncel borç: " + NumberParser.format(balance) + ". Tahsilat nakit olarak kasaya girer.", "Current debt: " + NumberParser.format(balance) + ". The collection is added to the drawer as cash."), null, null, null, new CashSalesCallback(this.activity, 2, customerRow), 224);
                return Unit.INSTANCE;
            default:
                // This unboxes the argument, so a null or non-Integer argument throws here.
                int position = (Integer) obj;
                return SalesUi.dp(this.activity, position);
        }
    }
}
