/*
 * Handles a click in a customer dialog for one customer, with kind choosing what follows. Kind 0
 * opens a collection form whose amount field is pre-filled from the customer's outstanding
 * balance. Any other kind opens a list of four customer actions. Both dialogs get a
 * CustomerActionHandler for the same activity and customer as their callback, with code 0 for the
 * form and 3 for the list. All texts come in Turkish and English pairs through Strings.localized,
 * and the clicked index is ignored.
 */
package app.actions;

import android.content.DialogInterface;
import android.graphics.Color;

import app.misc.NumberParser;
import app.misc.Strings;
import com.bradetor.barkodlusatis.CustomersActivity;

import java.util.Arrays;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

public final class CustomerDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final CustomersActivity activity;
    public final Customer customer;

    public CustomerDialogListener(CustomersActivity customersActivity, Customer customer, int kind) {
        this.kind = kind;
        this.activity = customersActivity;
        this.customer = customer;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.kind) {
            case 0:
                Customer customer = this.customer;
                String title =
                        Strings.localized(
                                "Tahsilat · " + customer.customerName,
                                "Collection · " + customer.customerName);
                String fieldLabel =
                        Strings.localized(
                                "Alınan tutar (₺)",
                                "Amount received (₺)");
                // balance is an integer count of hundredths; the field shows whole units, a comma
                // and two digits, so 12345 becomes "123,45" and 7 becomes "0,07".
                long balance = customer.balance;
                DialogUtil.showFormDialog(
                        this.activity,
                        title,
                        CollectionsKt.listOf(
                                new TextFieldSpec(
                                        fieldLabel,
                                        8194,
                                        balance > 0
                                                ? String.format(
                                                        "%d,%02d",
                                                        Arrays.copyOf(
                                                                new Object[] {
                                                                    Long.valueOf(balance / 100),
                                                                    Long.valueOf(balance % 100)
                                                                },
                                                                2))
                                                : "",
                                        null,
                                        24)),
                        Strings.localized(
                                "Tahsil et",
                                "Collect"),
                        Strings.localized(
                                "Güncel borç: "
                                        + NumberParser.format(balance)
                                        + ". Tahsilat nakit olarak kasaya girer.",
                                "Current debt: "
                                        + NumberParser.format(balance)
                                        + ". The collection is added to the drawer as cash."),
                        null,
                        null,
                        null,
                        new CustomerActionHandler(this.activity, customer, 0),
                        224);
                break;
            default:
                Customer customer2 = this.customer;
                // The list takes the customer name as its title, and the pairs appear in the order
                // given, each pairing a label with its color.
                DialogUtil.showListDialog(
                        this.activity,
                        customer2.customerName,
                        null,
                        CollectionsKt.listOf(
                                new Pair[] {
                                    new Pair(
                                            Strings.localized(
                                                    "Ekstreyi paylaş",
                                                    "Share statement"),
                                            Integer.valueOf(Color.parseColor("#0EA5E9"))),
                                    new Pair(
                                            Strings.localized(
                                                    "Eski borç ekle (devir)",
                                                    "Add old debt (opening)"),
                                            Integer.valueOf(Color.parseColor("#F59E0B"))),
                                    new Pair(
                                            Strings.localized(
                                                    "Bilgileri düzenle",
                                                    "Edit details"),
                                            Integer.valueOf(Color.parseColor("#64748B"))),
                                    new Pair(
                                            Strings.localized(
                                                    "Müşteriyi sil",
                                                    "Delete customer"),
                                            SalesUi.colorDanger)
                                }),
                        null,
                        new CustomerActionHandler(this.activity, customer2, 3));
                break;
        }
    }
}
