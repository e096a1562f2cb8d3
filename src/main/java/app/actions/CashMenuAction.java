/*
 * Carries out one cash-screen menu action, chosen by a code fixed at construction. Codes 0 and 1
 * return a value: the database and a SalesUi column. Codes 2 to 6 open dialogs for opening cash,
 * end of day, cash in, cash out and customer collection, and return Unit. Any other code opens the
 * customers screen. The opening-cash and end-of-day cases both query the database for the current
 * local day.
 */
package app.actions;

import android.content.Intent;

import com.bradetor.barkodlusatis.CashActivity;
import com.bradetor.barkodlusatis.CustomersActivity;

import app.misc.CustomerSearchDialog;
import app.misc.NumberParser;
import app.misc.Strings;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.ListIterator;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class CashMenuAction implements Function0 {
    public final int action;
    public final CashActivity activity;

    public CashMenuAction(CashActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        CashActivity activity = this.activity;
        switch (this.action) {
            case 0:
                // This returns the database object itself rather than Unit, so callers of this
                // code must use the returned value.
                return ProductDatabase.lock.getDatabase(activity);
            case 1:
                return SalesUi.createColumn(activity);
            case 2:
                {
                    // Today's range: from midnight to the next midnight
                    Calendar instance = Calendar.getInstance();
                    // The fields are zeroed in the device's default time zone. Adding one day then
                    // gives the next local midnight, so on a daylight-saving change the range is
                    // 23 or 25 hours long.
                    instance.set(Calendar.HOUR_OF_DAY, 0);
                    instance.set(Calendar.MINUTE, 0);
                    instance.set(Calendar.SECOND, 0);
                    instance.set(Calendar.MILLISECOND, 0);
                    long dayStart = instance.getTimeInMillis();
                    instance.add(Calendar.DAY_OF_YEAR, 1);
                    long dayEnd = instance.getTimeInMillis();
                    List entries = activity.getDb().listCashMoves(dayStart, dayEnd);
                    ArrayList list = new ArrayList<>();
                    ListIterator iterator = entries.listIterator(0);
                    while (iterator.hasNext()) {
                        Object entry = iterator.next();
                        // Only entries whose kind is "OPEN" are kept, which means the opening-cash
                        // records made today.
                        if (((CashEntry) entry).kind.equals("OPEN")) {
                            list.add(entry);
                        }
                    }
                    String title = Strings.localized("Kasa açılışı", "Opening cash");
                    String label = Strings.localized("Çekmecedeki nakit (₺)", "Cash in the drawer (₺)");
                    String amountText;
                    // All of today's opening amounts are summed. Amounts are hundredths of the
                    // currency unit, so a total of 12345 is shown as "123,45".
                    if (!list.isEmpty()) {
                        int size = list.size();
                        long total = 0L;
                        int index = 0;
                        while (index < size) {
                            Object entry = list.get(index);
                            index++;
                            total += ((CashEntry) entry).amount;
                        }
                        amountText = String.format("%d,%02d", total / 100, total % 100);
                    } else {
                        // With no opening recorded yet, the field starts empty.
                        amountText = "";
                    }
                    // The OPEN entries found above are handed to CashSalesCallback along with the
                    // activity for use when the form is saved.
                    DialogUtil.showFormDialog(activity, title, CollectionsKt.listOf(new TextFieldSpec(label, 8194, amountText, null, 24)),
                            Strings.localized("Kaydet", "Save"),
                            Strings.localized("Güne başlarken çekmecedeki para. Tekrar girerseniz öncekinin yerine geçer.",
                            "The money in the drawer at the start of the day. Entering it again replaces the previous value."),
                            null, null, null, new CashSalesCallback(list, activity), 224);
                    return unit;
                }
            case 3:
                {
                    // Today's range: from midnight to the next midnight
                    Calendar instance = Calendar.getInstance();
                    instance.set(Calendar.HOUR_OF_DAY, 0);
                    instance.set(Calendar.MINUTE, 0);
                    instance.set(Calendar.SECOND, 0);
                    instance.set(Calendar.MILLISECOND, 0);
                    long dayStart = instance.getTimeInMillis();
                    instance.add(Calendar.DAY_OF_YEAR, 1);
                    long dayEnd = instance.getTimeInMillis();
                    // The expected cash for today's range is computed once. It is shown in the
                    // dialog message and also passed, with the same range, to DayCloseFunction.
                    long expectedCash = activity.getDb().summarizeSales(dayStart, dayEnd).expected();
                    DialogUtil.showFormDialog(activity, Strings.localized("Gün sonu", "End of day"),
                            CollectionsKt.listOf(new TextFieldSpec[]{new TextFieldSpec(Strings.localized("Çekmecedeki sayılan nakit (₺)",
                            "Counted cash in the drawer (₺)"), 8194, "", null, 24),
                            new TextFieldSpec(Strings.localized("Not (isteğe bağlı)", "Note (optional)"), 0, null, null,
                            30)}), Strings.localized("Kaydet", "Save"),
                            Strings.localized("Olması gereken nakit: ", "Expected cash: ") +
                            NumberParser.format(expectedCash), null, null, null,
                            new DayCloseFunction(activity, dayStart, dayEnd, expectedCash), 224);
                    return unit;
                }
            case 4:
                // Codes 4 and 5 share one dialog, differing only in the movement kind string
                // passed to it.
                activity.showMovementDialog("IN");
                return unit;
            case 5:
                activity.showMovementDialog("OUT");
                return unit;
            case 6:
                {
                    // The customer picked in the search dialog is passed to CollectionDialogAction
                    // kind 0, which opens the collection form.
                    CustomerSearchDialog.showCustomerSearchDialog(activity, Strings.localized(
                            "Tahsilat: müşteri seçin", "Collection: choose a customer"),
                            null, new CollectionDialogAction(activity, 0));
                    return unit;
                }
            default:
                // Any code outside 0 to 6, including a negative one, falls through to the
                // customers screen.
                activity.startActivity(new Intent(activity, CustomersActivity.class));
                return unit;
        }
    }
}
