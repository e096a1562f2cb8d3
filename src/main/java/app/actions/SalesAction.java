package app.actions;

import android.graphics.Color;
import android.view.KeyEvent;
import android.widget.EditText;

import app.misc.NumberParser;
import app.misc.Strings;

import com.bradetor.barkodlusatis.SalesActivity;

import java.util.Arrays;
import java.util.List;

/**
 * Runs one of three sales-screen actions chosen by kind. The target must be a SalesActivity for
 * kinds 0 and 1 and an EditText for any other kind, or the cast fails.
 */
public final class SalesAction implements q5.a_2 {
    public final int kind;
    public final KeyEvent.Callback target;
    /**
     * The amount is in cents, as the /100 and %100 formatting below shows.
     */
    public final long amount;

    public SalesAction(KeyEvent.Callback callback, long amount, int kind) {
        this.kind = kind;
        this.target = callback;
        this.amount = amount;
    }

    @Override
    public final Object b() {
        int i = this.kind;
        d5.h_2 unit = d5.h_2.a;
        long amount = this.amount;
        KeyEvent.Callback callback = this.target;
        switch (i) {
            case 0: {
                SalesActivity activity = (SalesActivity) callback;
                int defaultIndex = SalesActivity.DEFAULT_INDEX;
                String title = Strings.localized("\u00d6deme", "Payment");
                String message = NumberParser.formatCents(amount);
                // The payment choices are passed in the fixed order cash, card, on credit, at
                // positions 0, 1 and 2 of the list.
                d5.b_2[] options = new d5.b_2[3];
                String cashLabel = Strings.localized("\ud83d\udcb5  Nakit", "\ud83d\udcb5  Cash");
                Integer cashColor = Color.parseColor("#16A34A");
                options[0] = new d5.b_2(cashLabel, cashColor);
                String cardLabel = Strings.localized("\ud83d\udcb3  Kredi kart\u0131", "\ud83d\udcb3  Card");
                Integer cardColor = Color.parseColor("#0EA5E9");
                options[1] = new d5.b_2(cardLabel, cardColor);
                String creditLabel = Strings.localized("\ud83d\udcd2  Veresiye", "\ud83d\udcd2  On credit");
                Integer creditColor = Color.parseColor("#F59E0B");
                options[2] = new d5.b_2(creditLabel, creditColor);
                Dialogs.showChoice(activity, title, message, e5.k_2.e(options), new ActivityAction(7, activity), new AmountAction(activity, amount));
                return unit;
            }
            case 1: {
                SalesActivity activity = (SalesActivity) callback;
                int defaultIndex = SalesActivity.DEFAULT_INDEX;
                String title = Strings.localized("\u0130ndirim", "Discount");
                String amountLabel = Strings.localized("\u0130ndirim tutar\u0131 (\u20ba)", "Discount amount (\u20ba)");
                // The amount field is prefilled from the discount already applied, so reopening
                // the form shows it. For example, 1250 cents gives "12,50". With no discount the
                // field starts empty.
                long discount = SaleState.discount;
                String currentDiscount;
                if (discount > 0L) {
                    Object[] args = {Long.valueOf(discount / 100), Long.valueOf(discount % 100)};
                    currentDiscount = String.format("%d,%02d", Arrays.copyOf(args, 2));
                } else {
                    currentDiscount = "";
                }
                FormField[] fields = new FormField[2];
                fields[0] = new FormField(amountLabel, 8194, currentDiscount, null, 24);
                String percentLabel = Strings.localized("ya da y\u00fczde (%)", "or percent (%)");
                fields[1] = new FormField(percentLabel, 8194, null, null, 28);
                List list = e5.k_2.e(fields);
                String applyLabel = Strings.localized("Uygula", "Apply");
                // The subtitle shows this action's amount as the subtotal.
                String subtotal = androidx.activity.e_2.k(Strings.localized("Ara toplam: ", "Subtotal: "), NumberParser.formatCents(amount));
                ActivityAction formAction = new ActivityAction(13, activity);
                d5.b_2 removeButton;
                // The remove button is offered only while a discount is in effect. A null value
                // leaves it out.
                if (SaleState.discount > 0L) {
                    String removeLabel = Strings.localized("\u0130ndirimi kald\u0131r", "Remove discount");
                    ActivityAction removeAction = new ActivityAction(14, activity);
                    removeButton = new d5.b_2(removeLabel, removeAction);
                } else {
                    removeButton = null;
                }
                Dialogs.showForm(activity, title, list, applyLabel, subtotal, formAction, removeButton, null, new AmountAction(amount, activity), 128);
                return unit;
            }
            default: {
                int defaultIndex = SalesActivity.DEFAULT_INDEX;
                // Splits cents into whole units and a two-digit remainder joined by a comma: 12345
                // becomes "123,45" and 5 becomes "0,05". Only non-negative amounts give this form.
                Object[] args = {Long.valueOf(amount / 100), Long.valueOf(amount % 100)};
                ((EditText) callback).setText(String.format("%d,%02d", Arrays.copyOf(args, 2)));
                return unit;
            }
        }
    }
}
