/*
 * Builds a fixed frame in onCreate (total card, new-customer button, search field, list box) and
 * fills it in refresh. refresh runs on every onResume and can also be reached as reload and
 * refreshList. Typing in the search field reaches this activity through SearchTextWatcher kind 0.
 * refresh reads the ledger total and every customer, filters and sorts them in memory, and draws
 * one clickable row per customer. Each row hands its tap to ItemClickListener kind 0.
 */
package com.bradetor.barkodlusatis;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.actions.CompositeComparator;
import app.actions.Customer;
import app.actions.CustomerAction;
import app.actions.ItemClickListener;
import app.actions.NewCustomerProvider;
import app.actions.ProductDatabase;
import app.actions.SalesUi;
import app.actions.SearchTextWatcher;
import app.actions.SortComparator;
import app.misc.NumberParser;
import app.misc.Strings;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Müşteriler (credit book): total owed, customers with their balances (debtors first), a search on
 * name or phone, a new-customer form; a tap opens the customer's latest moves.
 */
public final class CustomersActivity extends AppCompatActivity {

    /**
     * Built lazily by NewCustomerProvider kind 1 on first use; getDatabase and getLedger return
     * this same instance.
     */
    public final Lazy db = LazyKt.lazy(new NewCustomerProvider(this, 1));
    public final CustomerAction dp = new CustomerAction(this, 0);
    /**
     * These views are null until onCreate assigns them; refresh checks listBox before touching any
     * of them.
     */
    public LinearLayout column;
    public EditText searchField;
    public TextView totalView;
    public LinearLayout listBox;

    public final ProductDatabase getDb() {
        return (ProductDatabase) db.getValue();
    }

    public final ProductDatabase getDatabase() {
        return getDb();
    }

    public final ProductDatabase getLedger() {
        return getDb();
    }

    private int px(int value) {
        // Passes the value through dp and takes the int of its Number result for row padding.
        return ((Number) dp.invoke(value)).intValue();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        column = SalesUi.createColumn(this);
        LinearLayout card = SalesUi.createCard(this);
        card.addView(SalesUi.createLabel(this, Strings.localized("Toplam veresiye alacağı", "Total credit owed"), 13, SalesUi.colorMuted, true));
        totalView = SalesUi.createLabel(this, "", 28, SalesUi.colorDanger, true);
        card.addView(totalView);
        column.addView(card);
        column.addView(SalesUi.createPrimaryButton(this, Strings.localized("➕ Yeni müşteri", "➕ New customer"), new NewCustomerProvider(this, 0)), SalesUi.marginLayoutParams(this, 12));
        searchField = new EditText(this);
        searchField.setHint(Strings.localized("Ad ya da telefon ara", "Search name or phone"));
        searchField.setSingleLine();
        searchField.addTextChangedListener(new SearchTextWatcher(this, 0));
        column.addView(searchField, SalesUi.marginLayoutParams(this, 10));
        listBox = new LinearLayout(this);
        listBox.setOrientation(LinearLayout.VERTICAL);
        column.addView(listBox);
        SalesUi.INSTANCE.showWithHeader(this, Strings.localized("Müşteriler", "Customers"), column);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refresh();
    }

    public final void reload() {
        refresh();
    }

    public final void refreshList() {
        refresh();
    }

    /** Rebuilds the total and the filtered, sorted customer list. */
    public final void refresh() {
        // Guards against a call that arrives before onCreate has built the views.
        if (listBox == null) {
            return;
        }
        totalView.setText(NumberParser.format(getDb().ledgerBalance()));
        listBox.removeAllViews();
        // Query and names are lowered with the same locale so they compare alike; under Turkish
        // rules "ALİ" lowers to "ali" but "ALI" lowers to "alı", so the query "ali" matches only
        // the first.
        Locale locale = Strings.isEnglish ? Locale.ENGLISH : new Locale("tr");
        String query = searchField.getText().toString().trim().toLowerCase(locale);
        List<Customer> customers = new ArrayList<>();
        for (Object item : getDb().listCustomers()) {
            Customer customer = (Customer) item;
            // An empty query keeps every customer; otherwise a match in the lowered name or a
            // plain substring of the phone is enough, e.g. "532" finds any phone containing those
            // digits.
            if (query.length() == 0 || customer.customerName.toLowerCase(locale).contains(query) || customer.phone.contains(query)) {
                customers.add(customer);
            }
        }
        // Sorting runs after filtering, on the in-memory list, using CompositeComparator kind 0
        // wrapped around SortComparator kind 0.
        Collections.sort(customers, new CompositeComparator(0, new SortComparator(0)));
        // On no match the message is added and the loop below draws nothing.
        if (customers.isEmpty()) {
            TextView empty = SalesUi.createLabel(this, Strings.localized("Müşteri yok.", "No customers."), 13, SalesUi.colorMuted, false);
            empty.setPadding(0, px(12), 0, px(12));
            listBox.addView(empty);
        }
        for (Customer customer : customers) {
            LinearLayout row = new LinearLayout(this);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setPadding(0, px(12), 0, px(12));
            row.setClickable(true);
            row.setOnClickListener(new ItemClickListener(this, customer, 0));
            LinearLayout texts = new LinearLayout(this);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.addView(SalesUi.createLabel(this, customer.customerName, 16, SalesUi.colorText, true));
            if (customer.phone.length() > 0) {
                texts.addView(SalesUi.createLabel(this, customer.phone, 12, SalesUi.colorMuted, false));
            }
            // Width 0 with weight 1 lets the name column take all spare space, which pushes the
            // balance label to the right edge.
            row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
            // Only a positive balance is drawn in the danger colour; zero and negative balances
            // stay muted.
            row.addView(SalesUi.createLabel(this, NumberParser.format(customer.balance), 15, customer.balance > 0 ? SalesUi.colorDanger : SalesUi.colorMuted, true));
            listBox.addView(row);
            View divider = new View(this);
            divider.setBackgroundColor(SalesUi.colorBorder);
            // The divider height comes from a new CustomerAction kind 1 invoked with 1, not from
            // the dp field used for padding.
            listBox.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ((Number) new CustomerAction(this, 1).invoke(1)).intValue()));
        }
    }
}
