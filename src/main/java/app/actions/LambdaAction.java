package app.actions;

import com.bradetor.barkodlusatis.SalesActivity;

import android.app.Dialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

/**
 * Kind 0 dismisses a dialog and reports the chosen index; kind 1 removes one unit from a cart line.
 */
public final class LambdaAction implements Function0 {
    /**
     * Fixed by the constructor. Kind 0 expects a Ref.ObjectRef holding the dialog and a Function1
     * taking the index, kind 1 a CartLine and a SalesActivity, in target and receiver.
     */
    public final int kind;
    public final Object target;
    public final int index;
    public final Object receiver;

    public LambdaAction(Ref.ObjectRef target, Function1 callback, int index) {
        this.kind = 0;
        this.target = target;
        this.receiver = callback;
        this.index = index;
    }

    public LambdaAction(CartLine target, int index, SalesActivity activity) {
        this.kind = 1;
        this.target = target;
        this.index = index;
        this.receiver = activity;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        Object receiver = this.receiver;
        int index = this.index;
        Object target = this.target;
        switch (i) {
            case 0: {
                Ref.ObjectRef holder = (Ref.ObjectRef) target;
                Function1 callback = (Function1) receiver;
                Dialog dialogHandle = (Dialog) holder.element;
                // The dialog may not exist yet. The callback still receives the index.
                if (dialogHandle != null) {
                    dialogHandle.dismiss();
                }
                callback.invoke(index);
                return unit;
            }
            default: {
                CartLine cartLine = (CartLine) target;
                SalesActivity activity = (SalesActivity) receiver;
                // Above 1, one unit is subtracted and the result is rounded to 3 decimals to drop
                // float error. For example, 2.5 becomes 1.5 and 1.2 becomes 0.2, so the line is
                // kept. At 1 or below, the line at index is removed, and that index must still
                // match the line's position in CartStore.lines.
                if (cartLine.quantity > 1.0) {
                    cartLine.quantity = Math.round((cartLine.quantity - 1.0) * 1000.0d) / 1000.0d;
                } else {
                    Intrinsics.checkNotNullExpressionValue(CartStore.lines.remove(index), "removeAt(...)");
                }
                // The cart is saved before the refresh, so the stored and displayed carts agree.
                CartStore.save(activity);
                activity.refreshCart();
                return unit;
            }
        }
    }
}
