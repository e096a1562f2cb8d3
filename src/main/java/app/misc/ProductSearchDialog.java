package app.misc;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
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
  public static void show(Activity activity, Function0 supplier, Function1 callback) {
    String paramName = "act";
    String titleEn = "Find product";
    String titleTr = "Ürün ara";
    Intrinsics.checkNotNullParameter(activity, paramName);
    ProductDatabase database = ProductDatabase.getInstance(activity);
    // The holder gets the dialog later, so the watcher and row listeners built before the dialog
    // exists can still reach it.
    Ref.ObjectRef holder = new Ref.ObjectRef();

    DpFunction dp = new DpFunction(activity, 3);

    LinearLayout linearLayout = new LinearLayout(activity);
    linearLayout.setOrientation(1);
    Integer num = 16;
    linearLayout.setPadding(((Number) dp.apply(num)).intValue(), ((Number) dp.apply(8)).intValue(),
        ((Number) dp.apply(num)).intValue(), 0);

    EditText editText = new EditText(activity);
    editText.setHint(Strings.localized("Ürün adı, kod ya da barkod (fiyat sormak için de)",
        "Name, code or barcode (also to check a price)"));
    editText.setSingleLine();
    editText.setTextSize(16.0f);

    LinearLayout linearLayout2 = new LinearLayout(activity);
    linearLayout2.setOrientation(1);

    linearLayout.addView(editText);
    ScrollView scrollvıew = new ScrollView(activity);
    scrollvıew.addView(linearLayout2);

    // Results scroll in an area 320 dp high and as wide as the parent, so long lists don't grow
    // the dialog.
    linearLayout.addView(scrollvıew,
        new LinearLayout.LayoutParams(-1, ((Number) (dp.apply(Integer.valueOf(320)))).intValue()));

    editText.addTextChangedListener(new FieldWatcher(linearLayout2, editText, database, activity, dp, holder, callback, 1));

    // Fills the list once before the dialog opens, so the empty-query hint shows before any
    // typing.
    fillResults(linearLayout2, editText, database, activity, dp, holder, callback);

    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    AlertDialog.Builder params = builder;
    params.setTitle(Strings.localized(titleTr, titleEn));
    params.setView(linearLayout);
    builder.setNegativeButton(Strings.localized("Vazgeç", "Cancel"), null);
    // The dialog is stored in the holder before show(), so a row tap always finds it there; the
    // listeners are attached before it is shown.
    holder.element = builder.create();
    ((Dialog) holder.element).setOnKeyListener(KeyboardScanner.keyListener);
    ((Dialog) holder.element).setOnDismissListener(new DismissHandler(supplier, 4));
    ((Dialog) holder.element).show();
  }

  public static final void fillResults(LinearLayout linearLayout, EditText editText, ProductDatabase database,
      Activity activity, DpFunction dp, Ref.ObjectRef holder, Function1 callback) {

    String str;
    String strEn;
    Integer num2 = 10;
    Integer num = 12;
    // Clearing first makes each call replace the earlier results instead of adding to them.
    linearLayout.removeAllViews();
    // The trimmed text is the query; when it is empty, the empty list is used and the database is
    // not searched.
    String query = StringsKt.trim((CharSequence) editText.getText().toString()).toString();
    List list = Collections.emptyList();
    if (query.length() != 0) {
      list = database.searchProducts(0, 3, 40, query);
    }
    // An empty list shows one muted label: the usage hint when there is no query, "not found"
    // otherwise.
    if (list.isEmpty()) {
      String hintTr = "Aramak için yazın. Fiyat listede görünür; ürüne dokunursanız sepete eklenir.";
      String hintEn = "Type to search. The price is shown in the list; tap a product to add it to the cart.";
      String notFoundTr = "Ürün bulunamadı.";
      String notFoundEn = "No product found.";

      SalesUi salesUi = SalesUi.INSTANCE;
      if (query.length() == 0) {
        str = hintTr;
        strEn = hintEn;
      } else {
        str = notFoundTr;
        strEn = notFoundEn;
      }
      String message = Strings.localized(str, strEn);
      TextView label = salesUi.createLabel(activity, message, 13.0f, salesUi.colorMuted, false);
      label.setPadding(0, ((Number) dp.apply(num)).intValue(), 0,
          ((Number) dp.apply(num)).intValue());
      linearLayout.addView(label);
      return;
    }

    // Each row has the name and details on the left, with weight 1 taking the spare width, and the
    // price on the right at its natural width.
    for (Product entry : (List<Product>) list) {

      LinearLayout row = new LinearLayout(activity);
      row.setOrientation(0);
      row.setPadding(0, ((Number) dp.apply(num2)).intValue(), 0, ((Number) dp.apply(num2)).intValue());
      row.setClickable(true);
      row.setOnClickListener(new ItemClickListener2(holder, callback, entry, 1));
      LinearLayout column = new LinearLayout(activity);
      column.setOrientation(1);

      SalesUi salesUi = SalesUi.INSTANCE;
      String name = entry.name;
      String shelf = entry.shelf;
      int textColor = salesUi.colorText;
      column.addView(salesUi.createLabel(activity, name, 15.0f, textColor, true));

      StringBuilder sb = new StringBuilder();
      sb.append(BarcodeFormatter.format(entry.barcode));
      sb.append("  \u00b7  ");
      sb.append(Strings.localized("stok ", "stock "));
      sb.append(NumberFormats.formatWithUnit(entry.stock, entry.unit));
      // The shelf segment and its separator are added only when the shelf is non-empty, so no
      // separator is left dangling.
      sb.append(shelf.length() > 0 ? "  \u00b7  ".concat(shelf) : "");
      column.addView(salesUi.createLabel(activity, sb.toString(), 11.5f, salesUi.colorMuted, false));

      row.addView(column, new LinearLayout.LayoutParams(0, -2, 1.0f));
      row.addView(salesUi.createLabel(activity, NumberParser.format(CartStore.priceFor(entry)), 15.0f, textColor, true));
      linearLayout.addView(row);

      // Divider line between rows
      View divider = new View(activity);
      // A divider follows every row, including the last one.
      divider.setBackgroundColor(SalesUi.colorBorder);
      LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(-1, 1);
      linearLayout.addView(divider, dividerParams);
    }
  }
}
