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
  /** Kind 0: the product name; kind 1: the cash panel. */
  public final Object field1;
  /** Kind 0: the unit of measure; kind 1: the "amount received" field. */
  public final Object field2;
  /** Kind 0: the barcode; kind 1: the view showing the change. */
  public final Object field3;
  /** Kind 0: the unit price; kind 1: the total to pay. */
  public final long amount;

  public SaleDialogAction(SalesActivity activity, LinearLayout panel, EditText receivedInput, TextView changeView, long amount) {
    this.kind = 1;
    this.activity = activity;
    this.field1 = panel;
    this.field2 = receivedInput;
    this.field3 = changeView;
    this.amount = amount;
  }

  public SaleDialogAction(SalesActivity activity, String name, String uom, long unitPrice, String barcode) {
    this.kind = 0;
    this.activity = activity;
    this.field1 = name;
    this.field2 = uom;
    this.amount = unitPrice;
    this.field3 = barcode;
  }

  @Override
  public final Object invoke() {
    switch(this.kind) {
      case 0:
        String name = (String) this.field1;
        String uom = (String) this.field2;
        String barcode = (String) this.field3;
        // The unit is added only when it is not blank. For example, "Quantity (kg)", or just
        // "Quantity".
        String label = Strings.localized("Miktar", "Quantity") + (!StringsKt.isBlank(uom) ? " (" + uom + ")" : "");
        // 8194 is TYPE_CLASS_NUMBER | TYPE_NUMBER_FLAG_DECIMAL (2 | 8192), so the field accepts
        // decimals. It starts at "1".
        List fields = CollectionsKt.listOf(new TextFieldSpec(label, 8194, "1", null, 24));
        // The subtitle shows the formatted unit price per unit, such as price + " / kg". The
        // entered value goes to QuantityEntryCallback with barcode, name, unit price and uom.
        DialogUtil.showFormDialog(this.activity, name, fields, Strings.localized("Ekle", "Add"), NumberParser.format(this.amount) + (!StringsKt.isBlank(uom) ? " / ".concat(uom) : ""), new SalesActions(15, this.activity), null, null, new QuantityEntryCallback(this.activity, barcode, name, this.amount, uom), 192);
        return Unit.INSTANCE;
      default:
        LinearLayout panel = (LinearLayout)this.field1;
        EditText receivedInput = (EditText)this.field2;
        TextView changeView = (TextView)this.field3;
        SalesActivity activity = this.activity;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(Strings.localized("Nakit ödeme", "Cash payment"));
        builder.setView(panel);
        // Both buttons get no listener here. DialogShowListener receives the handle, the received
        // and change views and the amount once the dialog is shown.
        builder.setPositiveButton(Strings.localized("Satışı tamamla", "Complete sale"), null);
        builder.setNegativeButton(Strings.localized("Vazgeç", "Cancel"), null);
        AlertDialog handle = builder.create();
        // Listeners are attached before show() so they apply from the first frame.
        handle.setOnKeyListener(DialogKeyListener.INSTANCE);
        handle.setOnDismissListener(new DismissAction(activity, 1));
        handle.setOnShowListener(new DialogShowListener(receivedInput, handle, changeView, this.amount, activity));
        handle.show();
        return Unit.INSTANCE;
    }
  }
}
