/*
 * Shows a dialog with a search field above a fixed-height scrolling list of customers from
 * ProductDatabase, and fills that list through populateCustomerList. The dialog is created after
 * the list and its text watcher, so a Ref.ObjectRef holder is shared by the FieldWatcher, every
 * row's ItemClickListener2 and DialogShowListener3, and it receives the dialog only once
 * builder.create() returns. The watcher is given the same arguments populateCustomerList takes,
 * and callback travels with them to each row's listener.
 */
package app.misc;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;

import app.actions.Customer;
import app.actions.DialogShowListener3;
import app.actions.DismissHandler;
import app.actions.DpFunction;
import app.actions.FieldWatcher;
import app.actions.ItemClickListener2;
import app.actions.KeyboardScanner;
import app.actions.SalesActions;
import app.actions.SalesUi;
import app.actions.ProductDatabase;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

/** Müşteri seçim/arama dialog'u. */
public abstract class CustomerSearchDialog {

    /**
     * Builds the customer search dialog. onDismiss may be null, in which case no dismiss
     * handler is attached.
     */
    public final static void showCustomerSearchDialog(Activity act, String title, Function0 onDismiss, Function1 callback) {
        // Intrinsics.checkNotNullParameter throws at once when act is null, before the database or
        // any view is touched.
        Intrinsics.checkNotNullParameter(act, "act");
        ProductDatabase db = ProductDatabase.getInstance(act);

        DpFunction dpFunction = new DpFunction(act, 0);

        LinearLayout content = new LinearLayout(act);
        content.setOrientation(LinearLayout.VERTICAL);
        // Padding is 16 left and right, 8 on top and none at the bottom, each passed through
        // dpFunction and used as pixels by setPadding.
        content.setPadding(((Number) dpFunction.apply(16)).intValue(), ((Number) dpFunction.apply(8)).intValue(), ((Number) dpFunction.apply(16)).intValue(), ((Number) dpFunction.apply(0)).intValue());

        EditText editText = new EditText(act);
        editText.setHint(Strings.localized("Müşteri ara", "Search customers"));
        editText.setSingleLine();
        editText.setTextSize(16.0f);

        LinearLayout resultList = new LinearLayout(act);
        resultList.setOrientation(LinearLayout.VERTICAL);
        ScrollView scrollView = new ScrollView(act);
        scrollView.addView(resultList);

        content.addView(editText);
        // Width -1 is MATCH_PARENT, and the fixed 300 height keeps a long list scrolling inside
        // the dialog instead of growing it.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, ((Number) dpFunction.apply(300)).intValue());
        content.addView(scrollView, layoutParams);

        // holder exists before the dialog so the watcher and row listeners built now can reach it;
        // its element is set once the dialog is built.
        Ref.ObjectRef holder = new Ref.ObjectRef();
        editText.addTextChangedListener(new FieldWatcher(resultList, editText, db, act, dpFunction, holder, callback, 0));
        // The field is still empty here, so this first call lists every customer.
        populateCustomerList(resultList, editText, db, act, dpFunction, holder, callback);

        AlertDialog.Builder builder = new AlertDialog.Builder(act);
        builder.setTitle(title);
        builder.setView(content);
        String newCustomerLabel = Strings.localized("➕ Yeni müşteri", "➕ New customer");
        builder.setPositiveButton(newCustomerLabel, null);
        builder.setNegativeButton(Strings.localized("Vazgeç", "Cancel"), null);
        Dialog dialog = builder.create();
        // Filled in right after create() and before show(), ahead of the user being able to type
        // or click a row.
        holder.element = dialog;
        dialog.setOnKeyListener(KeyboardScanner.keyListener);
        if (onDismiss != null) {
            ((Dialog) holder.element).setOnDismissListener(new DismissHandler(onDismiss, 0));
        }
        ((Dialog) holder.element).setOnShowListener(new DialogShowListener3(act, db, callback, holder));
        ((Dialog) holder.element).show();
    }

    /**
     * Clears box and refills it from a fresh db.listCustomers() call filtered by the search
     * field's trimmed text, so each call reflects the database and the text at that moment.
     */
    public static final void populateCustomerList(LinearLayout box, EditText searchField, ProductDatabase db, Activity act, DpFunction dp, Ref.ObjectRef holder, Function1 callback) {
        // Removing the old views first keeps repeated calls from stacking one result list under
        // another.
        box.removeAllViews();
        String query = StringsKt.trim((CharSequence) searchField.getText().toString()).toString();
        // Lowercasing follows the app language: under the tr locale "I" becomes dotless "ı", so
        // Turkish input and names fold the same way.
        Locale locale;
        if (Strings.isEnglish) {
            locale = Locale.ENGLISH;
            Intrinsics.checkNotNullExpressionValue(locale, "ENGLISH");
        } else {
            locale = new Locale("tr");
        }
        String lowerCase = query.toLowerCase(locale);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
        List customers = db.listCustomers();
        ArrayList filtered = new ArrayList();
        ListIterator iterator = customers.listIterator(0);
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            Object item = iterator.next();
            Customer customer = (Customer) item;
            // An empty query skips the test and keeps every customer.
            if (lowerCase.length() != 0) {
                Locale locale2;
                if (Strings.isEnglish) {
                    locale2 = Locale.ENGLISH;
                    Intrinsics.checkNotNullExpressionValue(locale2, "ENGLISH");
                } else {
                    locale2 = new Locale("tr");
                }
                // The name is lowercased with the query's locale, while the phone is compared as
                // stored against the lowercased query, case-sensitively.
                String lowerCase2 = customer.customerName.toLowerCase(locale2);
                Intrinsics.checkNotNullExpressionValue(lowerCase2, "toLowerCase(...)");
                // Matches on the name or the phone number.
                if (!StringsKt.contains(lowerCase2, lowerCase, false) && !StringsKt.contains(customer.phone, lowerCase, false)) {
                    continue;
                }
            }
            filtered.add(item);
        }
        // With nothing matched, only this hint is shown, since the loop below then adds no rows.
        if (filtered.isEmpty()) {
            String message = Strings.localized("Müşteri bulunamadı. Aşağıdan yeni ekleyin.", "No customer found. Add a new one below.");
            TextView textView = SalesUi.createLabel(act, message, 13.0f, SalesUi.colorMuted, false);
            textView.setPadding(0, ((Number) dp.apply(12)).intValue(), 0, ((Number) dp.apply(12)).intValue());
            box.addView(textView);
        }
        for (Object customer2 : filtered) {
            Customer customer3 = (Customer) customer2;
            LinearLayout row = new LinearLayout(act);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setPadding(0, ((Number) dp.apply(12)).intValue(), 0, ((Number) dp.apply(12)).intValue());
            row.setClickable(true);
            // Each row's listener is built with the holder, the callback and that row's customer.
            row.setOnClickListener(new ItemClickListener2(holder, callback, customer3, 0));
            LinearLayout text = new LinearLayout(act);
            text.setOrientation(LinearLayout.VERTICAL);
            TextView textView2 = SalesUi.createLabel(act, customer3.customerName, 16.0f, SalesUi.colorText, true);
            text.addView(textView2);

            // The phone line appears only when the phone is non-empty, so rows without one show
            // just the name.
            if (customer3.phone.length() > 0) {
                TextView textView3 = SalesUi.createLabel(act, customer3.phone, 12.0f, SalesUi.colorMuted, false);
                text.addView(textView3);
            }
            // Zero width with weight 1 lets the text column take the remaining space, pushing the
            // balance label to the row's right edge.
            row.addView(text, new LinearLayout.LayoutParams(0, -2, 1.0f));
            // Only a positive balance uses the danger colour: 150 shows in colorDanger, while 0 or
            // -20 stays muted.
            int balanceColor = customer3.balance > 0 ? SalesUi.colorDanger : SalesUi.colorMuted;
            row.addView(SalesUi.createLabel(act, NumberParser.formatAmount(customer3.balance), 14.0f, balanceColor, true));
            box.addView(row);
            // A 1 px full-width divider follows every row, the last one included.
            View view = new View(act);
            view.setBackgroundColor(SalesUi.colorBorder);
            box.addView(view, new LinearLayout.LayoutParams(-1, 1));
        }
    }
}
