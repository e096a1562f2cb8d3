/*
 * Handles what the cash, product and sales dialogs return, with the kind fixed at construction
 * choosing the branch. For the form kinds (0, 1, 2, 5 and the cart line edit), the argument is a
 * List of the entered field strings. invoke returns null once the change is saved, or a localized
 * error message when input is rejected, and in that case nothing is written. For the photo source
 * and product menu kinds, the argument is the Integer index of the chosen item and Unit is
 * returned. Saving goes through the activity's database helper, followed by a refresh or a cart
 * save on the same activity.
 */
package app.actions;

import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.FileProvider;

import com.bradetor.barkodlusatis.CashActivity;
import com.bradetor.barkodlusatis.ProductsActivity;
import com.bradetor.barkodlusatis.SalesActivity;

import app.misc.NumberParser;
import app.misc.Strings;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;

/** Kasa, ürün ve satış ekranlarındaki diyalog sonuçlarını işleyen geri çağrılar; {@code kind} hangisi olduğunu seçer. */
public final class CashSalesCallback implements Function1 {
    /**
     * kind selects the branch in invoke: 0 cash move, 1 reopen the cash, 2 customer payment, 3 photo
     * source, 4 product menu, 5 new product from an unknown barcode, any other value cart line
     * edit. The types of target, extra and the invoke argument depend on kind.
     */
    public final int kind;
    public final Object target;
    public final Object extra;

    public CashSalesCallback(Object target, int kind, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    /**
     * Builds the reopen-cash callback: kind is fixed to 1, and the list holds the CashEntry rows
     * to delete.
     */
    public CashSalesCallback(ArrayList arrayList, CashActivity cashActivity) {
        this.kind = 1;
        this.extra = arrayList;
        this.target = cashActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        String result;
        switch (kind) {
        case 0: {
            // Kasaya tutar girişi/çıkışı
            CashActivity cashActivity = (CashActivity) target;
            String type = (String) extra;
            List list = (List) obj;
            // Field 0 is the amount and field 1 the note. A null parse, or an amount of zero or
            // less, returns the error and records nothing.
            Long amount = NumberParser.parseAmount((String) list.get(0));
            if (amount != null && amount > 0L) {
                cashActivity.getDb().recordCashMove(amount, type, (String) list.get(1));
                cashActivity.refresh();
                result = null;
            } else {
                result = Strings.localized("Geçerli bir tutar girin", "Enter a valid amount");
            }
            return result;
        }
        case 1: {
            // Eski hareketleri silip kasayı yeni tutarla açar
            ArrayList moves = (ArrayList) extra;
            CashActivity cashActivity = (CashActivity) target;
            List list = (List) obj;
            // Only an unparseable amount is rejected here, so zero is accepted as an opening
            // amount.
            Long amount = NumberParser.parseAmount((String) list.get(0));
            if (amount == null) {
                result = Strings.localized("Geçerli bir tutar girin", "Enter a valid amount");
            } else {
                // Each listed move is deleted by its id, one statement per entry and without a
                // transaction. Rows added after the list was captured stay.
                Iterator it = moves.iterator();
                while (it.hasNext()) {
                    CashEntry cashMove = (CashEntry) it.next();
                    SQLiteOpenHelper helper = cashActivity.getDb();
                    SQLiteDatabase writableDatabase = helper.getWritableDatabase();
                    writableDatabase.delete("cash_moves", "id = ?", new String[]{String.valueOf(cashMove.id)});
                }
                // After the old moves are gone, the new amount is recorded as an OPEN move with an
                // empty note.
                cashActivity.getDb().recordCashMove(amount, "OPEN", "");
                cashActivity.refresh();
                result = null;
            }
            return result;
        }
        case 2: {
            // Müşteri ödemesi
            CashActivity cashActivity = (CashActivity) target;
            Customer customer = (Customer) extra;
            List list = (List) obj;
            Long amount = NumberParser.parseAmount((String) list.get(0));
            // The payment needs a positive amount, and the customer's id and name are passed on
            // with it.
            if (amount != null && amount > 0L) {
                cashActivity.getDb().recordPayment(customer.customerId, amount, customer.customerName);
                cashActivity.refresh();
                result = null;
            } else {
                result = Strings.localized("Geçerli bir tutar girin", "Enter a valid amount");
            }
            return result;
        }
        case 3: {
            // Ürün fotoğrafı kaynağı: 0 kamera, 1 galeri, diğerleri iptal
            RequestBuilder picker = (RequestBuilder) target;
            kotlin.jvm.functions.Function0 onCancel = (kotlin.jvm.functions.Function0) extra;
            int choice = (Integer) obj;
            // Choice 1 opens the gallery for any image type through the launcher kept in
            // picker.extras. Any choice other than 0 or 1 runs onCancel when one was given.
            if (choice != 0) {
                if (choice != 1) {
                    if (onCancel != null) {
                        onCancel.invoke();
                    }
                } else {
                    ((ActivityResultLauncher) picker.extras).launch("image/*");
                }
            } else {
                androidx.appcompat.app.AppCompatActivity activity = (androidx.appcompat.app.AppCompatActivity) picker.url;
                // A result other than 0 (PERMISSION_GRANTED) requests the camera permission with
                // request code 9 and shows a hint. The camera is not opened on this tap, so the
                // user has to choose again after granting.
                if (activity.checkSelfPermission("android.permission.CAMERA") != 0) {
                    activity.requestPermissions(new String[]{"android.permission.CAMERA"}, 9);
                    Toast.makeText(activity,
                            Strings.localized("Kamera izni verin, sonra tekrar deneyin",
                                    "Allow camera access, then try again"), Toast.LENGTH_LONG).show();
                } else {
                    // The photo goes to a fixed file name in the cache dir, so each capture
                    // overwrites the last one. The file is stored in picker.headers before the
                    // launcher in picker.body is started.
                    File file = new File(activity.getCacheDir(), "urun_foto.jpg");
                    picker.headers = file;
                    try {
                        ((ActivityResultLauncher) picker.body)
                                .launch(FileProvider.getUriForFile(activity, activity.getPackageName() + ".files", file));
                    } catch (Exception ex) {
                        Toast.makeText(activity,
                                Strings.localized("Kamera açılamadı; galeriden seçin",
                                        "Couldn't open the camera; choose from the gallery"), Toast.LENGTH_LONG).show();
                    }
                }
            }
            return kotlin.Unit.INSTANCE;
        }
        case 4: {
            // Ürün menüsü: 0 düzenle, 1 stok girişi, 2 stok çıkışı, diğerleri stok geçmişi
            ProductsActivity activity = (ProductsActivity) target;
            Product product = (Product) extra;
            int choice = (Integer) obj;
            // Index 0 edits the product, 1 and 2 open the stock dialog with true and false, and
            // any other index shows the stock history.
            if (choice != 0) {
                if (choice != 1) {
                    if (choice != 2) {
                        java.util.List moves = activity.getRepository().listStockMoves(0L, Long.MAX_VALUE, product.barcode, 60);
                        String message;
                        if (moves.isEmpty()) {
                            message = Strings.localized("Henüz stok hareketi yok.", "No stock movements yet.");
                        } else {
                            // Each move is formatted by FieldFormatter(2) and joined with
                            // newlines. A limit of -1 means no entries are cut, so the "..."
                            // marker is not used.
                            message = kotlin.collections.CollectionsKt.joinToString(moves, "\n", "", "", -1, "...", new FieldFormatter(2));
                        }
                        String title = Strings.localized("Stok hareketleri: ", "Stock history: ") + product.name;
                        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
                        builder.setTitle(title);
                        builder.setMessage(message);
                        builder.setPositiveButton(Strings.localized("Tamam", "OK"), null);
                        Dialog dialog = builder.create();
                        dialog.setOnKeyListener(DialogKeyListener.INSTANCE);
                        dialog.show();
                    } else {
                        activity.showStockDialog(product, false);
                    }
                } else {
                    activity.showStockDialog(product, true);
                }
            } else {
                activity.editProduct(product);
            }
            return kotlin.Unit.INSTANCE;
        }
        case 5: {
            // Bulunamayan barkod için yeni ürün ekleyip sepete koyar
            SalesActivity activity = (SalesActivity) target;
            String barcode = (String) extra;
            List list = (List) obj;
            // Field 0 is the name, field 1 the price and field 2 the quantity. A blank quantity
            // defaults to 1.
            Long price = NumberParser.parseAmount((String) list.get(1));
            Double quantity;
            if (kotlin.text.StringsKt.isBlank((CharSequence) list.get(2))) {
                quantity = 1.0;
            } else {
                String text = (String) list.get(2);
                // A comma is accepted as the decimal mark, and the value is rounded to three
                // decimals. For example, "2,5" gives 2.5 and "1.23456" gives 1.235. NaN or
                // infinite values count as invalid.
                Double parsed = kotlin.text.StringsKt.toDoubleOrNull(kotlin.text.StringsKt.trim((CharSequence) text).toString().replace(',', '.'));
                if (parsed != null) {
                    double value = parsed;
                    if (!Double.isNaN(value) && !Double.isInfinite(value)) {
                        quantity = Math.round(value * 1000.0) / 1000.0;
                    } else {
                        quantity = null;
                    }
                } else {
                    quantity = null;
                }
            }
            // Checks run in the order name, price, quantity, and only the first failure is
            // reported. A quantity of 0 passes here.
            if (kotlin.text.StringsKt.isBlank((CharSequence) list.get(0))) {
                result = Strings.localized("Ürün adı gerekli", "Product name required");
            } else if (price == null) {
                result = Strings.localized("Geçerli bir fiyat girin", "Enter a valid price");
            } else if (quantity != null && !(quantity < 0.0)) {
                // The entered quantity goes only to quickSetProduct. Then onProductAdded runs, and
                // the cart line is always added with quantity 1.0 and an empty note before the
                // dialog is closed.
                activity.getDb().quickSetProduct(barcode, (String) list.get(0), price, quantity);
                String name = (String) list.get(0);
                activity.onProductAdded(price, barcode, name);
                CartStore.addLine(activity, barcode, (String) list.get(0), price, 1.0, "");
                activity.onDialogClosed();
                result = null;
            } else {
                result = Strings.localized("Geçerli bir adet girin ya da boş bırakın",
                        "Enter a valid quantity or leave it empty");
            }
            return result;
        }
        default: {
            // Sepet satırının fiyat ve miktarını günceller
            CartLine item = (CartLine) target;
            SalesActivity activity = (SalesActivity) extra;
            List list = (List) obj;
            Long price = NumberParser.parseAmount((String) list.get(0));
            String text = (String) list.get(1);
            // Unlike the new product form, a blank quantity is not defaulted: it fails to parse
            // and is rejected.
            Double parsed = kotlin.text.StringsKt.toDoubleOrNull(kotlin.text.StringsKt.trim((CharSequence) text).toString().replace(',', '.'));
            double value;
            Double quantity;
            if (parsed != null && !Double.isNaN(value = parsed.doubleValue()) && !Double.isInfinite(value)) {
                quantity = Math.round(value * 1000.0) / 1000.0;
            } else {
                quantity = null;
            }
            // The quantity must be above zero after rounding. For example, "0,0004" rounds to 0.0
            // and is rejected, while "0,0006" rounds to 0.001 and passes.
            if (price == null) {
                result = Strings.localized("Geçerli bir fiyat girin", "Enter a valid price");
            } else if (quantity != null && !(quantity <= 0.0)) {
                // The cart item is changed in place, and CartStore.save then persists the whole cart.
                item.unitPrice = price;
                item.quantity = quantity;
                CartStore.save(activity);
                activity.onDialogClosed();
                result = null;
            } else {
                result = Strings.localized("Geçerli bir miktar girin", "Enter a valid quantity");
            }
            return result;
        }
        }
    }

}
