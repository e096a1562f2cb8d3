/*
 * Shows a product search dialog with an input box above a fixed-height scrolling results list.
 * fillResults builds the list once when the dialog opens, and a FieldWatcher is registered on the
 * box with the same arguments fillResults takes. Each result row shows the name, barcode, stock,
 * optional shelf and price, and a tap goes to ItemClickListener2 with the holder, the callback and
 * the product. The holder is a Ref.ObjectRef that receives the dialog only after it is created, so
 * listeners built earlier reach the dialog through it. On dismissal, onDismiss is handed to a
 * DismissHandler.
 */
package app.misc;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.actions.CartStore;
import app.actions.DismissHandler;
import app.actions.DpFunction;
import app.actions.FieldWatcher;
import app.actions.ItemClickListener2;
import app.actions.KeyboardScanner;
import app.actions.Product;
import app.actions.SalesUi;
import app.actions.ProductDatabase;

import java.util.Collections;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

public abstract class ProductSearchDialog {
  public static void show(Activity activity, Function0 onDismiss, Function1 callback) {
    Intrinsics.checkNotNullParameter(activity, "act");
    ProductDatabase database = ProductDatabase.getInstance(activity);
    Ref.ObjectRef holder = new Ref.ObjectRef();

    // dp.apply returns a Number for each size it is given, and every padding and height below goes
    // through it, hence the intValue calls.
    DpFunction dp = new DpFunction(activity, 3);

    LinearLayout content = new LinearLayout(activity);
    content.setOrientation(LinearLayout.VERTICAL);
    content.setPadding(((Number) dp.apply(16)).intValue(), ((Number) dp.apply(8)).intValue(),
        ((Number) dp.apply(16)).intValue(), 0);

    EditText editText = new EditText(activity);
    editText.setHint(Strings.localized("Ürün adı, kod ya da barkod (fiyat sormak için de)",
        "Name, code or barcode (also to check a price)"));
    editText.setSingleLine();
    editText.setTextSize(16.0f);

    LinearLayout resultsList = new LinearLayout(activity);
    resultsList.setOrientation(LinearLayout.VERTICAL);

    content.addView(editText);
    ScrollView scrollView = new ScrollView(activity);
    scrollView.addView(resultsList);

    // The results area gets a fixed height of dp.apply(320), so a long list scrolls inside it
    // instead of growing the dialog.
    content.addView(scrollView,
        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ((Number) (dp.apply(320))).intValue()));

    editText.addTextChangedListener(new FieldWatcher(resultsList, editText, database, activity, dp, holder, callback, 1));

    // The first fill runs while the box is still empty, so the list opens with the type-to-search
    // message.
    fillResults(resultsList, editText, database, activity, dp, holder, callback);

    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    builder.setTitle(Strings.localized("Ürün ara", "Find product"));
    builder.setView(content);
    builder.setNegativeButton(Strings.localized("Vazgeç", "Cancel"), null);
    // The dialog enters holder only here, after the watcher and the first rows already hold the
    // holder, so they must read holder.element at the time they run.
    holder.element = builder.create();
    ((Dialog) holder.element).setOnKeyListener(KeyboardScanner.keyListener);
    ((Dialog) holder.element).setOnDismissListener(new DismissHandler(onDismiss, 4));
    ((Dialog) holder.element).show();
  }

  /**
   * Clears the list and rebuilds it from the trimmed box text. An empty query or an empty search
   * result ends with a single muted label. Otherwise each product gets a clickable row followed by
   * a divider.
   */
  public static final void fillResults(LinearLayout resultsList, EditText editText, ProductDatabase database,
      Activity activity, DpFunction dp, Ref.ObjectRef holder, Function1 callback) {

    resultsList.removeAllViews();
    // The trimmed text is the query; when it is empty, the empty list is used and the database is
    // not searched.
    String query = StringsKt.trim((CharSequence) editText.getText().toString()).toString();
    List list = Collections.emptyList();
    if (query.length() != 0) {
      list = database.searchProducts(0, 3, 40, query);
    }
    // An empty query shows the usage hint and a query with no matches shows "No product found";
    // neither case adds a divider.
    if (list.isEmpty()) {
      String message;
      if (query.length() == 0) {
        message = Strings.localized("Aramak için yazın. Fiyat listede görünür; ürüne dokunursanız sepete eklenir.",
            "Type to search. The price is shown in the list; tap a product to add it to the cart.");
      } else {
        message = Strings.localized("Ürün bulunamadı.", "No product found.");
      }
      TextView label = SalesUi.createLabel(activity, message, 13.0f, SalesUi.colorMuted, false);
      label.setPadding(0, ((Number) dp.apply(12)).intValue(), 0,
          ((Number) dp.apply(12)).intValue());
      resultsList.addView(label);
      return;
    }

    for (Product entry : (List<Product>) list) {

      LinearLayout row = new LinearLayout(activity);
      row.setOrientation(LinearLayout.HORIZONTAL);
      row.setPadding(0, ((Number) dp.apply(10)).intValue(), 0, ((Number) dp.apply(10)).intValue());
      row.setClickable(true);
      // The listener gets the holder rather than the dialog, because on the first fill
      // holder.element is still null.
      row.setOnClickListener(new ItemClickListener2(holder, callback, entry, 1));
      LinearLayout column = new LinearLayout(activity);
      column.setOrientation(LinearLayout.VERTICAL);

      String shelf = entry.shelf;
      column.addView(SalesUi.createLabel(activity, entry.name, 15.0f, SalesUi.colorText, true));

      StringBuilder sb = new StringBuilder();
      sb.append(BarcodeFormatter.format(entry.barcode));
      sb.append("  \u00b7  ");
      sb.append(Strings.localized("stok ", "stock "));
      sb.append(NumberFormats.formatWithUnit(entry.stock, entry.unit));
      // The shelf segment and its separator are appended only when shelf is non-empty, so products
      // without a shelf get no trailing separator.
      sb.append(shelf.length() > 0 ? "  \u00b7  ".concat(shelf) : "");
      column.addView(SalesUi.createLabel(activity, sb.toString(), 11.5f, SalesUi.colorMuted, false));

      // With width 0 and weight 1, the text column takes all the space left over, which pushes the
      // price label to the right edge.
      row.addView(column, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
      row.addView(SalesUi.createLabel(activity, NumberParser.format(CartStore.priceFor(entry)), 15.0f, SalesUi.colorText, true));
      resultsList.addView(row);

      // Divider line between rows
      View divider = new View(activity);
      divider.setBackgroundColor(SalesUi.colorBorder);
      LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
      // The 1-pixel divider follows every row, including the last one.
      resultsList.addView(divider, dividerParams);
    }
  }
}
