/*
 * Kotlin Function1 callback for the sales screen, with two roles fixed by which constructor builds
 * it. As kind 0 it gets the index of the chosen payment method: 0 builds a cash panel with the
 * amount, a received-amount field, a change line and quick-amount buttons; 1 checks out by card at
 * once; any other value opens customer search for a sale on credit. As kind 1 it gets the two
 * strings of a discount form, applies a fixed or percent discount through CartStore and returns an
 * error message or null.
 */
package app.actions;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.misc.CustomerSearchDialog;
import app.misc.NumberParser;
import app.misc.Strings;
import com.bradetor.barkodlusatis.SalesActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class SalesPaymentHandler implements Function1 {
    public final int kind;
    public final long amount;
    public final SalesActivity activity;

    /**
     * Both constructors take the same two values and differ only in parameter order, which alone
     * sets kind: amount first gives 1, activity first gives 0.
     */
    public SalesPaymentHandler(long amount, SalesActivity salesActivity) {
        this.kind = 1;
        this.amount = amount;
        this.activity = salesActivity;
    }

    public SalesPaymentHandler(SalesActivity salesActivity, long amount) {
        this.kind = 0;
        this.activity = salesActivity;
        this.amount = amount;
    }

    @Override
    public final Object invoke(Object obj) {
        String buttonLabel;
        switch (this.kind) {
            case 0:
                SalesActivity salesActivity = this.activity;
                long total = this.amount;
                int choice = (Integer) obj;
                if (choice == 0) {
                    SaleActionHandler dp = new SaleActionHandler(6, salesActivity);
                    LinearLayout panel = new LinearLayout(salesActivity);
                    panel.setOrientation(LinearLayout.VERTICAL);
                    panel.setPadding(
                            ((Number)
                                            dp.dp(
                                                            20))
                                    .intValue(),
                            ((Number)
                                            dp.dp(
                                                            8))
                                    .intValue(),
                            ((Number)
                                            dp.dp(
                                                            20))
                                    .intValue(),
                            0);
                    panel.addView(
                            SalesUi.label(
                                    salesActivity,
                                    String.join("",
                                            Strings.localized(
                                                    "Tutar: ",
                                                    "Amount: "),
                                            NumberParser.format(
                                                    total)),
                                    20.0f,
                                    SalesUi.colorText,
                                    true));
                    EditText editText = new EditText(salesActivity);
                    editText.setHint(Strings.localized("Alınan tutar (₺)", "Amount received (₺)"));
                    editText.setInputType(8194);
                    editText.setSingleLine();
                    editText.setTextSize(22.0f);
                    // The field starts at the full total and selects all of its text on focus, so
                    // typing replaces it.
                    editText.setText(NumberParser.formatAmount(total));
                    editText.setSelectAllOnFocus(true);
                    TextView changeView = SalesUi.label(salesActivity, "", 18.0f, SalesUi.colorSuccess, true);
                    changeView.setPadding(0, ((Number) dp.dp(8)).intValue(), 0, 0);
                    // The watcher gets the field, the change label and the total so it can update
                    // the change as the user types.
                    editText.addTextChangedListener(new ChangeTextWatcher(editText, changeView, total));
                    panel.addView(editText);
                    panel.addView(changeView);
                    LinearLayout quickRow = new LinearLayout(salesActivity);
                    quickRow.setOrientation(LinearLayout.HORIZONTAL);
                    quickRow.setPadding(0, ((Number) dp.dp(8)).intValue(), 0, 0);
                    // The candidates are the total and fixed amounts in hundredths. Only those at
                    // least as large as the total are kept, duplicates removed, and the first four
                    // used. Example: a total of 7500 gives 7500, 10000, 20000, 50000; a total of
                    // 200000 gives a single button.
                    Iterable candidates =
                            CollectionsKt.listOf(
                                    new Long[] {
                                        Long.valueOf(total), 5000L, 10000L, 20000L, 50000L, 100000L
                                    });
                    ArrayList quickAmounts = new ArrayList();
                    for (Object candidate : candidates) {
                        if (((Number) candidate).longValue() >= total) {
                            quickAmounts.add(candidate);
                        }
                    }
                    Iterator it = CollectionsKt
                            .take(CollectionsKt.distinct(quickAmounts), 4)
                            .iterator();
                    while (it.hasNext()) {
                        long received = ((Number) it.next()).longValue();
                        // The button for the total itself reads "Exact"; the others show whole
                        // units with the fraction dropped, so 20000 reads "200".
                        if (received == total) {
                            buttonLabel =
                                    Strings.localized(
                                            "Tam",
                                            "Exact");
                        } else {
                            buttonLabel = String.valueOf(received / 100);
                        }
                        // Each button gets a SalesAction for the field and its amount.
                        Button buttonSecondary = SalesUi.secondary(
                                salesActivity,
                                buttonLabel,
                                new SalesAction(
                                        editText, received, 2));
                        buttonSecondary.setMinHeight(
                                ((Number)
                                                dp.dp(
                                                                42))
                                        .intValue());
                        buttonSecondary.setMinimumHeight(
                                ((Number)
                                                dp.dp(
                                                                42))
                                        .intValue());
                        buttonSecondary.setTextSize(13.0f);
                        // Zero width with weight 1 splits the row evenly among the buttons.
                        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(0, -2, 1.0f);
                        linearLayoutParams.rightMargin = ((Number) dp.dp(4)).intValue();
                        quickRow.addView(buttonSecondary, linearLayoutParams);
                    }
                    panel.addView(quickRow);
                    // showPanel gets the panel together with the field, the change label and the
                    // total.
                    salesActivity.showPanel(new SaleDialogAction(
                            salesActivity, panel, editText, changeView, total));
                } else if (choice != 1) {
                    // openDialogs is raised and the scanner paused before customer search opens.
                    // scanner must already be set.
                    salesActivity.openDialogs++;
                    CameraScanner cameraScanner = salesActivity.scanner;
                    if (cameraScanner != null) {
                        // The scanner is paused before the dialog opens, so no scan is handled
                        // while a customer is being chosen.
                        cameraScanner.busy = true;
                        String title = Strings.localized(
                                "Veresiye: müşteri seçin",
                                "On credit: choose a customer");
                        CustomerSearchDialog.showCustomerSearchDialog(
                                salesActivity,
                                title,
                                new SalesActions(
                                        17, salesActivity),
                                new SaleActionHandler(5, salesActivity));
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("scanner");
                        throw null;
                    }
                } else {
                    // A card sale checks out straight away, with no panel and no customer.
                    salesActivity.checkout("CARD", null, null);
                }
                // Kind 0 returns Unit for every choice.
                return Unit.INSTANCE;
            default:
                long subtotal = this.amount;
                List list = (List) obj;
                Intrinsics.checkNotNullParameter(list, "f");
                // Field 0 is parsed as an amount and field 1 as a percent, where a comma is read
                // as the decimal point, so "12,5" becomes 12.5. A field that fails to parse counts
                // as not entered.
                Long discount = NumberParser.parseAmount((String) list.get(0));
                Double percent = StringsKt.toDoubleOrNull(((String) list.get(1)).replace(',', '.'));
                String error = null;
                // Exactly one of the two may be given; both filled in is an error, and neither
                // gives the "enter an amount or a percent" message.
                if (discount != null && percent != null) {
                    error = Strings.localized(
                            "Yalnızca birini girin",
                            "Enter only one");
                } else if (discount != null) {
                    // A discount equal to the subtotal is accepted; only a larger one is refused.
                    if (discount.longValue() > subtotal) {
                        error = Strings.localized(
                                "İndirim ara toplamı aşamaz",
                                "The discount can't exceed the subtotal");
                    } else {
                        CartStore.setDiscount(this.activity, discount.longValue());
                        this.activity.refreshCart();
                    }
                } else if (percent != null) {
                    if (percent.doubleValue() < 0.0d || percent.doubleValue() > 100.0d) {
                        error = Strings.localized(
                                "Yüzde 0-100 arası olmalı",
                                "Percent must be 0-100");
                    } else {
                        // The percent is turned into hundredths and rounded to the nearest one:
                        // 12.5% of 1999 is 249.875, stored as 250.
                        CartStore.setDiscount(this.activity, Math.round((percent.doubleValue() * subtotal) / 100.0d));
                        this.activity.refreshCart();
                    }
                } else {
                    error = Strings.localized(
                            "Tutar ya da yüzde girin",
                            "Enter an amount or a percent");
                }
                // null means the discount was applied and the cart refreshed; any other value is
                // the message for the user.
                return error;
        }
    }
}
