package app.actions;

import com.bradetor.barkodlusatis.SalesActivity;
import com.bradetor.barkodlusatis.SettingsActivity;

/**
 * The kind set by the constructor picks the action. 0 removes a line from the SalesActivity cart;
 * 1 passes position to the callback.
 */
public final class ActionTask implements q5.a_2 {
    public final int kind;
    public final Object target;
    public final int position;

    public ActionTask(int position, SalesActivity activity) {
        this.kind=0;
        this.position=position;
        this.target=activity;}

    public ActionTask(q5.l_2 callback, int position) {
        this.kind=1;
        this.target=callback;
        this.position=position;}

    @Override
    public final Object b() {
        switch(this.kind) {
            case 0: {
                // Remove the cart line, persist the cart and refresh the screen.
                SalesActivity activity=(SalesActivity)this.target;
                int flags=SalesActivity.DEFAULT_FLAGS;
                // position is an index captured when the task was built; the cart is saved before
                // refreshCart runs.
                CartStore.items.remove(this.position);
                CartStore.save(activity);
                activity.refreshCart();
                return d5.h_2.a;
            }
            default: {
                q5.l_2 cb=(q5.l_2)this.target;
                int flags=SettingsActivity.DEFAULT_FLAGS;
                cb.h(this.position);
                return d5.h_2.a;
            }
        }
    }
}
