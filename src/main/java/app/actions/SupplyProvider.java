package app.actions;

import com.bradetor.barkodlusatis.SupplyActivity;

import kotlin.jvm.functions.Function0;

public final class SupplyProvider implements Function0 {
    public final int kind;
    public final SupplyActivity activity;

    public SupplyProvider(SupplyActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    /**
     * Kind 0 returns the shared database from DialogUtil.getDatabase, and any other kind returns
     * SalesUi.createColumn for the activity.
     */
    @Override public final Object invoke() {
        switch (kind) {
            case 0: { return DialogUtil.dialogs.getDatabase(activity); }
            default: { return SalesUi.createColumn(activity); }
        }
    }
}
