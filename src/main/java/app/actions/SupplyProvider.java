package app.actions;

import com.bradetor.barkodlusatis.SupplyActivity;

public final class SupplyProvider implements q5.a_2 {
    public final int kind;
    public final SupplyActivity activity;

    public SupplyProvider(SupplyActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    /**
     * Kind 0 returns the shared database from ShopDatabase.lock, and any other kind returns
     * Dimens.createColumn for the activity.
     */
    @Override public final Object b() {
        switch (kind) {
            case 0: { int stability = SupplyActivity.stability; return ShopDatabase.lock.getInstance(activity); }
            default: { int stability = SupplyActivity.stability; Dimens instance = Dimens.INSTANCE; return Dimens.createColumn(activity); }
        }
    }
}
