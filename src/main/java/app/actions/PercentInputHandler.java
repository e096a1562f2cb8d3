/*
 * Returns a localized error message for rejected input and null once the change has been posted.
 */
package app.actions;

import android.os.Handler;

import com.bradetor.barkodlusatis.ProductsActivity;

import java.util.List;

import app.misc.Strings;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Checks a typed percentage and, if valid, posts the price change with the product count, search
 * query and low-stock threshold given here.
 */
public final class PercentInputHandler implements Function1 {
    public final ProductsActivity activity;
    public final int productCount;
    public final String query;
    public final int lowStockThreshold;

    public PercentInputHandler(ProductsActivity productsActivity, int productCount, String query, int lowStockThreshold) {
        this.activity = productsActivity;
        this.productCount = productCount;
        this.query = query;
        this.lowStockThreshold = lowStockThreshold;
    }

    @Override
    public final Object invoke(Object obj) {
        ProductsActivity productsActivity;
        List list = (List) obj;
        Intrinsics.checkNotNullParameter(list, "f");
        // A decimal comma is turned into a point, so "12,5" parses as 12.5; text that does not
        // parse gives null and is rejected.
        Double percent = StringsKt.toDoubleOrNull(StringsKt.replace((String) list.get(0), ',', '.', false));
        // Values above -100 up to 1000 inclusive pass: -99.9 and 1000 are accepted, while -100 and
        // 1000.1 get the error message.
        if (percent == null || percent.doubleValue() <= -100.0d || percent.doubleValue() > 1000.0d) {
            return Strings.localized("Geçerli bir yüzde girin", "Enter a valid percentage");
        }
        // Posting through a main-looper Handler runs the price change on the main thread after
        // this call has returned.
        new Handler((productsActivity = this.activity).getMainLooper()).post(new PriceChangeRunnable(productsActivity, this.productCount, percent, this.query, this.lowStockThreshold));
        return null;
    }
}
