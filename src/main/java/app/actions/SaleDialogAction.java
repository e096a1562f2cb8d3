package app.actions;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.app.AlertDialog;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import app.misc.NumberParser;
import app.misc.Strings;
import kotlin.text.StringsKt;

import com.bradetor.barkodlusatis.SalesActivity;

import java.util.List;

/**
 * One Supplier for two dialogs. The constructor fixes kind: 0 is quantity entry for a product, 1
 * is cash payment.
 */
public final class SaleDialogAction implements Function0 {
  public final int kind;
  public final SalesActivity activity;
  public final Object field1;
  public final Object field2;
  public final Object field3;
  public final long amount;

  public SaleDialogAction(SalesActivity activity, LinearLayout panel, EditText quantityText, TextView totalText, long amount) {
    this.kind = 1;
    this.activity = activity;
    this.field1 = panel;
    this.field2 = quantityText;
    this.field3 = totalText;
    this.amount = amount;
  }

  public SaleDialogAction(SalesActivity activity, String name, String unit, long amount, String barcode) {
    this.kind = 0;
    this.activity = activity;
    this.field1 = name;
    this.field2 = unit;
    this.amount = amount;
    this.field3 = barcode;
  }

  @Override
  public final Object invoke() {
    switch(this.kind) {
      case 0:
        String name = (String) this.field1;
        String unit = (String) this.field2;
        String barcode = (String) this.field3;
        // The unit is added only when it is not blank. For example, "Quantity (kg)", or just
        // "Quantity".
        String label = Strings.localized("Miktar", "Quantity") + (!StringsKt.isBlank(unit) ? " (" + unit + ")" : "");
        // 8194 is TYPE_CLASS_NUMBER | TYPE_NUMBER_FLAG_DECIMAL (2 | 8192), so the field accepts
        // decimals. It starts at "1".
        List fields = CollectionsKt.listOf(new TextFieldSpec(label, 8194, "1", null, 24));
        // The subtitle shows the formatted amount per unit, such as amount + " / kg". The entered
        // value goes to QuantityEntryCallback with barcode, name, amount and unit.
        DialogUtil.showFormDialog(this.activity, name, fields, Strings.localized("Ekle", "Add"), NumberParser.format(this.amount) + (!StringsKt.isBlank(unit) ? " / ".concat(unit) : ""), new SalesActions(15, this.activity), null, null, new QuantityEntryCallback(this.activity, barcode, name, this.amount, unit), 192);
        return Unit.INSTANCE;
      default:
        LinearLayout panel = (LinearLayout)this.field1;
        EditText quantityText = (EditText)this.field2;
        TextView totalText = (TextView)this.field3;
        SalesActivity activity = this.activity;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        String title = Strings.localized("Nakit ödeme", "Cash payment");
        AlertDialog.Builder params = builder;
        params.setTitle(title);
        params.setView(panel);
        // Both buttons get no listener here. DialogShowListener receives the handle, the quantity
        // and total views and the amount once the dialog is shown.
        builder.setPositiveButton(Strings.localized("Satışı tamamla", "Complete sale"), null);
        builder.setNegativeButton(Strings.localized("Vazgeç", "Cancel"), null);
        AlertDialog handle = builder.create();
        // Listeners are attached before show() so they apply from the first frame.
        handle.setOnKeyListener(DialogKeyListener.INSTANCE);
        handle.setOnDismissListener(new DismissAction(activity, 1));
        long amount = this.amount;
        handle.setOnShowListener(new DialogShowListener(quantityText, handle, totalText, amount, activity));
        handle.show();
        return Unit.INSTANCE;
    }
  }
}
