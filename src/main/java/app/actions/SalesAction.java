/*
 * Runs one of three sales-screen actions chosen by kind, all using the same amount in hundredths.
 * Kind 0 opens a payment chooser with cash, card and credit options. Kind 1 opens the discount
 * form showing the subtotal. Any other kind writes the amount into an EditText. The target must be
 * a SalesActivity for kinds 0 and 1 and an EditText otherwise, or the cast throws
 * ClassCastException.
 */
package app.actions;

import android.graphics.Color;
import android.view.KeyEvent;
import android.widget.EditText;

import app.misc.NumberParser;
import app.misc.Strings;

import com.bradetor.barkodlusatis.SalesActivity;

import java.util.Arrays;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class SalesAction implements Function0 {
    public final int kind;
    public final KeyEvent.Callback target;
    /**
     * The amount is in hundredths, as the "%d,%02d" formatting below shows: 12345 is written as
     * 123,45.
     */
    public final long amount;

    public SalesAction(KeyEvent.Callback callback, long amount, int kind) {
        this.kind = kind;
        this.target = callback;
        this.amount = amount;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        long amount = this.amount;
        KeyEvent.Callback callback = this.target;
        switch (i) {
            case 0: {
                SalesActivity activity = (SalesActivity) callback;
                String title = Strings.localized("\u00d6deme", "Payment");
                // The dialog message is the amount being paid, as NumberParser.format renders it.
                String message = NumberParser.format(amount);
                Pair[] options = new Pair[3];
                String cashLabel = Strings.localized("\ud83d\udcb5  Nakit", "\ud83d\udcb5  Cash");
                Integer cashColor = Color.parseColor("#16A34A");
                // Each option pairs its label with a colour, and the list keeps the cash, card,
                // credit order.
                options[0] = new Pair(cashLabel, cashColor);
                String cardLabel = Strings.localized("\ud83d\udcb3  Kredi kart\u0131", "\ud83d\udcb3  Card");
                Integer cardColor = Color.parseColor("#0EA5E9");
                options[1] = new Pair(cardLabel, cardColor);
                String creditLabel = Strings.localized("\ud83d\udcd2  Veresiye", "\ud83d\udcd2  On credit");
                Integer creditColor = Color.parseColor("#F59E0B");
                options[2] = new Pair(creditLabel, creditColor);
                // Besides SalesActions kind 7, the list dialog receives a SalesPaymentHandler
                // built from the activity and the amount.
                DialogUtil.showListDialog(activity, title, message, CollectionsKt.listOf(options), new SalesActions(7, activity), new SalesPaymentHandler(activity, amount));
                return unit;
            }
            case 1: {
                SalesActivity activity = (SalesActivity) callback;
                String title = Strings.localized("\u0130ndirim", "Discount");
                String amountLabel = Strings.localized("\u0130ndirim tutar\u0131 (\u20ba)", "Discount amount (\u20ba)");
                // The current discount comes from the shared CartStore, not from this action's
                // amount.
                long discount = CartStore.discount;
                String currentDiscount;
                // An existing discount pre-fills the amount field: 1250 becomes 12,50 and 5
                // becomes 0,05. With no discount the field starts empty.
                if (discount > 0L) {
                    Object[] args = {Long.valueOf(discount / 100), Long.valueOf(discount % 100)};
                    currentDiscount = String.format("%d,%02d", Arrays.copyOf(args, 2));
                } else {
                    currentDiscount = "";
                }
                TextFieldSpec[] fields = new TextFieldSpec[2];
                fields[0] = new TextFieldSpec(amountLabel, 8194, currentDiscount, null, 24);
                String percentLabel = Strings.localized("ya da y\u00fczde (%)", "or percent (%)");
                // The percent field has no starting text, so a saved discount is shown only as an
                // amount.
                fields[1] = new TextFieldSpec(percentLabel, 8194, null, null, 28);
                List list = CollectionsKt.listOf(fields);
                String applyLabel = Strings.localized("Uygula", "Apply");
                String subtotal = Strings.localized("Ara toplam: ", "Subtotal: ") + NumberParser.format(amount);
                SalesActions formAction = new SalesActions(13, activity);
                Pair removeButton;
                // The remove button is offered only while a discount is set; otherwise null is
                // passed in its place.
                if (CartStore.discount > 0L) {
                    String removeLabel = Strings.localized("\u0130ndirimi kald\u0131r", "Remove discount");
                    SalesActions removeAction = new SalesActions(14, activity);
                    removeButton = new Pair(removeLabel, removeAction);
                } else {
                    removeButton = null;
                }
                // This SalesPaymentHandler uses the constructor that takes the amount first,
                // unlike the one in the payment dialog.
                DialogUtil.showFormDialog(activity, title, list, applyLabel, subtotal, formAction, removeButton, null, new SalesPaymentHandler(amount, activity), 128);
                return unit;
            }
            default: {
                // Uses the same hundredths split as the discount field, so the EditText gets the
                // amount with a comma; for example, 700 becomes 7,00.
                Object[] args = {Long.valueOf(amount / 100), Long.valueOf(amount % 100)};
                ((EditText) callback).setText(String.format("%d,%02d", Arrays.copyOf(args, 2)));
                return unit;
            }
        }
    }
}
