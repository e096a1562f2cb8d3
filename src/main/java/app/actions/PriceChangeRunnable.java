package app.actions;

import com.bradetor.barkodlusatis.ProductsActivity;

import app.misc.Strings;

/** Toplu fiyat değişikliği için onay diyaloğunu gösterir. */
public final class PriceChangeRunnable implements Runnable {
    public final ProductsActivity activity;
    public final int count;
    public final Double percent;
    public final String filter;
    public final int mode;

    public PriceChangeRunnable(ProductsActivity productsActivity, int count, Double percent, String filter, int mode) {
        this.activity = productsActivity;
        this.count = count;
        this.percent = percent;
        this.filter = filter;
        this.mode = mode;
    }

    /**
     * This only shows the confirmation. PriceUpdateAction applies the change with the same
     * percent, filter and mode, and count appears only in the message text.
     */
    @Override
    public final void run() {
        Double d = percent;
        DialogUtil.showConfirmDialogDefaults(activity,
                Strings.localized("Fiyatlar değişsin mi?", "Change the prices?"),
                Strings.localized(count + " ürünün fiyatı %" + d + " değişecek. Bu işlem geri alınamaz; önce yedek almanız önerilir.",
                        "The price of " + count + " products will change by " + d + "%. This cannot be undone; a backup first is recommended."),
                Strings.localized("Uygula", "Apply"), new PriceUpdateAction(activity, d, filter, mode), 32);
    }
}
