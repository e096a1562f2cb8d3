package app.actions;

import com.bradetor.barkodlusatis.ProductsActivity;

import app.misc.Strings;

/** Toplu fiyat değişikliği için onay diyaloğunu gösterir. */
public final class PriceChangeRunnable implements Runnable {
    public final ProductsActivity activity;
    public final int count;
    public final Double percent;
    public final String query;
    public final int lowStockThreshold;

    public PriceChangeRunnable(ProductsActivity productsActivity, int count, Double percent, String query, int lowStockThreshold) {
        this.activity = productsActivity;
        this.count = count;
        this.percent = percent;
        this.query = query;
        this.lowStockThreshold = lowStockThreshold;
    }

    /**
     * This only shows the confirmation. PriceUpdateAction applies the change with the same
     * percent, query and low-stock threshold, and count appears only in the message text.
     */
    @Override
    public final void run() {
        DialogUtil.showConfirmDialogDefaults(activity,
                Strings.localized("Fiyatlar değişsin mi?", "Change the prices?"),
                Strings.localized(count + " ürünün fiyatı %" + percent + " değişecek. Bu işlem geri alınamaz; önce yedek almanız önerilir.",
                        "The price of " + count + " products will change by " + percent + "%. This cannot be undone; a backup first is recommended."),
                Strings.localized("Uygula", "Apply"), new PriceUpdateAction(activity, percent, query, lowStockThreshold), 32);
    }
}
