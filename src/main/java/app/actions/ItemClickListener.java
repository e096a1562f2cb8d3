/*
 * Handles a click on a list row, and the kind value picks one of four screens. Kind 0 opens a
 * customer's ledger dialog, kind 1 opens a product's edit dialog or action menu, kind 2 opens a
 * sale's detail dialog, and any other kind selects a product by barcode on the setup screen. Each
 * kind casts host and item to the types it expects, so the three constructor arguments must be
 * supplied as a matching set. Dialog buttons pass the same item on to separate listener objects,
 * and those objects carry out the follow-up actions.
 */
package app.actions;

import android.content.Context;
import android.view.View;

import app.misc.NumberParser;
import app.misc.Strings;

import com.bradetor.barkodlusatis.CustomersActivity;
import com.bradetor.barkodlusatis.ProductsActivity;
import com.bradetor.barkodlusatis.ReportsActivity;
import com.bradetor.barkodlusatis.SetupActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import androidx.appcompat.app.AppCompatActivity;
import kotlin.collections.CollectionsKt;

public final class ItemClickListener implements View.OnClickListener {
    public final AppCompatActivity host;
    public final Object item;
    public final int kind;

    public ItemClickListener(AppCompatActivity activity, Object item, int kind) {
        this.kind = kind;
        this.host = activity;
        this.item = item;
    }public final void onClick(View v) {
        switch (this.kind) {
            case 0: {
                CustomersActivity customersActivity=(CustomersActivity)this.host;
                Customer customer = (Customer) item;
                // Loads every ledger movement for the customer's id from the host's database, but
                // only the first 40 reach the message.
                java.util.List allLines=customersActivity.getDatabase().listLedger(customer.customerId);
                String moves;
                if(allLines.isEmpty()) {
                    moves=Strings.localized("Hareket yok.", "No movements.");
                }else{
                    // Show at most the first 40 movements.
                    moves = kotlin.collections.CollectionsKt.joinToString(kotlin.collections.CollectionsKt.take(allLines, 40), "\n", "", "", -1, "...", new FieldFormatter(1));
                }
                android.app.AlertDialog.Builder dlg = new android.app.AlertDialog.Builder(customersActivity);
                // The title joins the customer name and the balance, as formatted by
                // NumberParser.format, with a middle dot.
                dlg.setTitle(customer.customerName + " · " + NumberParser.format(customer.balance));
                dlg.setMessage(moves);
                // "Collect" uses listener variant 0. "More…" is the neutral button, with variant 1.
                dlg.setPositiveButton(Strings.localized("Tahsilat al", "Collect"), new CustomerDialogListener(customersActivity, customer,0));
                String otherLabel=Strings.localized("Diğer…", "More…");
                CustomerDialogListener otherListener=new CustomerDialogListener(customersActivity, customer,1);
                dlg.setNeutralButton(otherLabel, otherListener);
                // The Close button has no listener, so pressing it only dismisses the dialog.
                dlg.setNegativeButton(Strings.localized("Kapat", "Close"), null);
                dlg.show();
                return;
            }
            case 1: {
                ProductsActivity productsActivity=(ProductsActivity)this.host;
                Product product = (Product) item;
                // When the boolean "detayli" in the "ayarlar" preferences is false or absent, the
                // edit dialog opens directly and the menu below is skipped.
                if (!productsActivity.getSharedPreferences("ayarlar", Context.MODE_PRIVATE).getBoolean("detayli", false)) {
                    productsActivity.showEditDialog(product);
                    return;
                }
                // The menu lists four entries in a fixed order: edit, stock in, stock out and
                // stock history. CashSalesCallback variant 4 is built with this product to handle
                // the pick.
                DialogUtil.showChoiceDialog(productsActivity, product.name, CollectionsKt.listOf(new String[]{Strings.localized("✏️  Düzenle", "✏️  Edit"), Strings.localized("\uD83D\uDCE5  Stok girişi (mal kabul)", "\uD83D\uDCE5  Stock in (receiving)"), Strings.localized("\uD83D\uDCE4  Stok çıkışı (satış dışı: servis, fire…)", "\uD83D\uDCE4  Stock out (non-sale: service, waste…)"), Strings.localized("\uD83D\uDD58  Stok hareketleri", "\uD83D\uDD58  Stock history")}), new CashSalesCallback(productsActivity, 4, product));
                return;
            }
            case 2: {
                ReportsActivity reportsActivity=(ReportsActivity)this.host;
                SaleRow row = (SaleRow) item;
                // The sale's items are fetched once, and the same list feeds both the message and
                // the receipt-sharing listener.
                java.util.List items=reportsActivity.getDatabase().listSaleItems(row.id);
                String detail=kotlin.collections.CollectionsKt.joinToString(items, "\n", "", "", -1, "...", new FieldFormatter(3));
                // A discount line is added only when the discount is positive. For example, a
                // discount of 5 appends "Discount: −" followed by 5 as formatted by NumberParser.
                if(row.discount>0) {
                    String discountLine=Strings.localized("İndirim: −","Discount: −")+NumberParser.format(row.discount);
                    detail= detail+"\n"+discountLine;
                }
                String total=Strings.localized("Toplam: ","Total: ")+ NumberParser.format(row.total);
                // The total follows a blank line, below the items and any discount line.
                detail= detail+"\n\n"+total;
                android.app.AlertDialog.Builder detailDialog = new android.app.AlertDialog.Builder(reportsActivity);
                // The title is the sale timestamp read as epoch milliseconds and printed as
                // day.month.year hour:minute. Locale.US keeps the digits ASCII whatever the device
                // language is.
                String date= new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.US).format(new Date(row.timestamp));
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(date, "format(...)");
                detailDialog.setTitle(date);
                detailDialog.setMessage(detail);
                detailDialog.setPositiveButton(Strings.localized("Kapat", "Close"), null);
                ReceiptPrintListener shareReceipt=new ReceiptPrintListener(reportsActivity, row, items);
                // The negative button, labelled Share receipt, receives the row and its items. The
                // neutral button, labelled Void sale, uses SaleDialogClickListener variant 0.
                detailDialog.setNegativeButton(Strings.localized("Fişi paylaş", "Share receipt"), shareReceipt);
                String undoLabel=Strings.localized("Satışı iptal et", "Void sale");
                SaleDialogClickListener undoAction = new SaleDialogClickListener(reportsActivity, row,0);
                detailDialog.setNeutralButton(undoLabel, undoAction);
                detailDialog.show();
                return;
            }
            default: {
                SetupActivity setupActivity=(SetupActivity)this.host;
                Product product = (Product) item;
                // Any kind other than 0, 1 or 2 ends up here, so an unknown kind is treated as a
                // product pick by barcode on the setup screen.
                setupActivity.selectProduct(product.barcode);
            }
        }
    }
}
