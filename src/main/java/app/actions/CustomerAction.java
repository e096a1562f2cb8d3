/*
 * Acts as one of several callbacks for the customers screen, chosen by kind. Kinds 0 and 1 both
 * turn an integer into SalesUi.dp for the activity. Any other kind validates a new-customer form
 * and saves it to the activity's ledger, returning a localized error message, or null on success.
 */
package app.actions;

import com.bradetor.barkodlusatis.CustomersActivity;

import app.misc.NumberParser;
import app.misc.Strings;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class CustomerAction implements Function1 {
    /**
     * Any value other than 0 or 1 selects the form handler.
     */
    public final int kind;
    public final CustomersActivity activity;

    public CustomerAction(CustomersActivity customersActivity, int kind) {
        this.kind = kind;
        this.activity = customersActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        CustomersActivity customersActivity = this.activity;
        switch (this.kind) {
            case 0: {
                return SalesUi.dp(customersActivity, ((Integer) obj).intValue());
            }
            case 1: {
                return SalesUi.dp(customersActivity, ((Integer) obj).intValue());
            }
            default: {
                // Expects at least three strings: index 0 is the name, index 1 is the second
                // addCustomer argument, and index 2 is the amount text.
                List vals = (List) obj;
                // A blank amount counts as 0, and one that parseAmount rejects
                // gives null.
                Long kurusParsed = StringsKt.isBlank((CharSequence) vals.get(2)) ? Long.valueOf(0L) : NumberParser.parseAmount((String) vals.get(2));
                // The name is checked before the amount, so a form with both problems reports only
                // the missing name.
                if (StringsKt.isBlank((CharSequence) vals.get(0))) {
                    return Strings.localized("Ad soyad gerekli", "Name is required");
                }
                if (kurusParsed == null) {
                    return Strings.localized("Ge\u00e7erli bir tutar girin ya da bo\u015f b\u0131rak\u0131n", "Enter a valid amount or leave it empty");
                }
                long customerId = customersActivity.getLedger().addCustomer((String) vals.get(0), (String) vals.get(1));
                // A blank amount parses to zero, so the customer is added without an opening
                // balance entry.
                if (kurusParsed > 0L) {
                    customersActivity.getLedger().addOpeningBalance(customerId, kurusParsed, Strings.localized("Devir (eski defter)", "Opening balance (old ledger)"));
                }
                // Refreshed only on success; returning null signals that there was no error.
                customersActivity.refresh();
                return null;
            }
        }
    }
}
