/*
 * Runs one of three actions for ProductsActivity, chosen by kind when invoked as a Function0: the
 * new-product form, the bulk percent price-change form, or returning the product database. Both
 * forms go through DialogUtil.showFormDialog with TextFieldSpec lists, and their input goes to
 * ProductSaveFunction or PercentInputHandler. The choices read the "ayarlar" preferences detayli,
 * resimler and dusuk_stok.
 */
package app.actions;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.bradetor.barkodlusatis.ProductsActivity;
import com.bradetor.barkodlusatis.SetupActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import app.misc.Strings;

// kind: 0 yeni ürün, 1 toplu fiyat değişikliği, diğer: veritabanını döndürür.
public final class ProductsAction implements Function0 {

    /**
     * kind is read only in invoke; any value other than 0 or 1 falls to the database case.
     */
    public final int kind;

    public final ProductsActivity activity;

    public ProductsAction(ProductsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    /**
     * Kinds 0 and 1 return Unit.INSTANCE, and any other kind returns the database object.
     */
    @Override
    public final Object invoke() {
        View view = null;
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0: {
                ProductsActivity productsActivity = this.activity;
                // When detayli is not set, no form is shown and SetupActivity is started instead.
                if (productsActivity.getSharedPreferences("ayarlar", 0).getBoolean("detayli", false)) {
                    ProductImageHolder imageEditor = productsActivity.imageEditor;
                    String title = Strings.localized("Yeni ürün", "New product");
                    // Four base fields (code, name, price, and stock prefilled with "0") are
                    // always present, and the detail fields from buildDetailFields(null) are
                    // appended when detayli is true.
                    List fields = CollectionsKt.plus(CollectionsKt.listOf(new TextFieldSpec[]{new TextFieldSpec(Strings.localized("Barkod ya da ürün kodu (boşsa otomatik)", "Barcode or product code (auto if blank)"), 524289, null, null, 28), new TextFieldSpec(Strings.localized("Ürün adı (boşsa hazır listeden)", "Name (from the built-in list if empty)"), 0, null, null, 14), new TextFieldSpec(Strings.localized("Satış fiyatı (₺)", "Selling price (₺)"), 8194, null, null, 28), new TextFieldSpec(Strings.localized("Stok miktarı", "Stock quantity"), 8194, "0", null, 24)}), productsActivity.getSharedPreferences("ayarlar", 0).getBoolean("detayli", false) ? ProductsActivity.buildDetailFields(null) : EmptyList.INSTANCE);
                    String saveLabel = Strings.localized("Kaydet", "Save");
                    String description = Strings.localized("Barkodu olmayan ürün (yedek parça, dökme ürün vb.) için kodu boş bırakın; KD000001 gibi bir iç kod verilir.", "For items without a barcode (spare parts, loose goods) leave the code empty; an internal code like KD000001 is assigned.");
                    // With resimler on, showImage(null) clears the editor before its lazily
                    // created placeholderView is passed as the form's extra view; otherwise view
                    // stays null.
                    if (productsActivity.getSharedPreferences("ayarlar", 0).getBoolean("resimler", false)) {
                        imageEditor.showImage(null);
                        view = (View) ((kotlin.Lazy) imageEditor.placeholderView).getValue();
                    }
                    // Mask 96 (32 + 64) drops onDismiss and the neutral button but keeps the
                    // description and the image view; saving goes to ProductSaveFunction variant
                    // 2.
                    DialogUtil.showFormDialog(productsActivity, title, fields, saveLabel, description, null, null, view, new ProductSaveFunction(productsActivity, 2), 96);
                } else {
                    productsActivity.startActivity(new Intent(productsActivity, SetupActivity.class));
                }
                return unit;
            }

            case 1: {
                ProductsActivity productsActivity = this.activity;
                EditText editText = productsActivity.searchField;
                if (editText != null) {
                    String query = editText.getText().toString();
                    int lowStock = productsActivity.getSharedPreferences("ayarlar", 0).getInt("dusuk_stok", 3);
                    // The count uses the same filter tab, low-stock threshold (default 3) and
                    // search text as the visible list.
                    int countProducts = productsActivity.getRepository().countProducts(productsActivity.filterTab, lowStock, query);
                    // With zero matches, a toast is shown and no dialog opens.
                    if (countProducts == 0) {
                        Toast.makeText(productsActivity, Strings.localized("Değiştirilecek ürün yok", "No products to change"), Toast.LENGTH_SHORT).show();
                    } else {
                        // Mask 224 (32 + 64 + 128) drops onDismiss, the neutral button and the
                        // extra view; the description embeds the count (e.g. 12 products), and
                        // PercentInputHandler receives that count, the query and the threshold.
                        DialogUtil.showFormDialog(productsActivity, Strings.localized("Toplu fiyat değişikliği", "Bulk price change"), CollectionsKt.listOf(new TextFieldSpec(Strings.localized("Yüzde (örn. 10 zam, -5 indirim)", "Percent (e.g. 10 increase, -5 decrease)"), 12290, null, null, 28)), Strings.localized("Devam", "Continue"), Strings.localized("Listede şu an görünen " + countProducts + " ürüne uygulanır (toptan fiyatlar dahil); fiyatlar en yakın 5 kuruşa yuvarlanır.", "Applies to the " + countProducts + " products currently listed (wholesale prices too); prices are rounded to the nearest 5 kuruş."), null, null, null, new PercentInputHandler(productsActivity, countProducts, query, lowStock), 224);
                    }
                    return unit;
                } else {
                    // A null searchField throws the uninitialized-property exception for "search".
                    Intrinsics.throwUninitializedPropertyAccessException("search");
                    throw null;
                }
            }

            default: {
                // Returns the shared database from ProductDatabase.lock.getDatabase, created on
                // first use.
                return ProductDatabase.lock.getDatabase(this.activity);
            }
        }
    }
}
