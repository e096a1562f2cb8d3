/*
 * Wraps one of two deferred actions as a no-argument Kotlin function, and the constructor used to
 * build it decides which one runs. Kind 0 removes the cart line at position, saves the cart and
 * refreshes the sales screen. Any other kind passes position to a stored one-argument callback.
 */
package app.actions;

import com.bradetor.barkodlusatis.SalesActivity;
import com.bradetor.barkodlusatis.SettingsActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ActionTask implements Function0 {
    public final int kind;
    public final Object target;
    public final int position;

    public ActionTask(int position, SalesActivity activity) {
        this.kind=0;
        this.position=position;
        this.target=activity;}

    public ActionTask(Function1 callback, int position) {
        this.kind=1;
        this.target=callback;
        this.position=position;}

    @Override
    public final Object invoke() {
        switch(this.kind) {
            case 0: {
                // Remove the cart line, persist the cart and refresh the screen.
                SalesActivity activity=(SalesActivity)this.target;
                // The line is removed first, so the save and the refresh that follow both see the
                // shortened cart.
                CartStore.lines.remove(this.position);
                CartStore.save(activity);
                activity.refreshCart();
                return Unit.INSTANCE;
            }
            default: {
                Function1 cb=(Function1)this.target;
                cb.invoke(this.position);
                return Unit.INSTANCE;
            }
        }
    }
}
