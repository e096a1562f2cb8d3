/*
 * On a long press, asks for confirmation before deleting one cash movement. The message joins the
 * label with the formatted amount, and confirming runs a BackgroundTask of kind 0 built on the
 * same movement.
 */
package app.actions;

import android.view.View;

import com.bradetor.barkodlusatis.CashActivity;

import app.misc.NumberParser;
import app.misc.Strings;

public final class DeleteMovementListener implements View.OnLongClickListener {

    public final CashActivity activity;

    public final String movementLabel;

    public final CashEntry movement;

    public DeleteMovementListener(CashActivity cashActivity, String str, CashEntry cashMove) {
        this.activity = cashActivity;
        this.movementLabel = str;
        this.movement = cashMove;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        DialogUtil.showConfirmDialogDefaults(
            this.activity,
            Strings.localized("Hareket silinsin mi?", "Delete this movement?"),
            this.movementLabel + " " + NumberParser.format(this.movement.amount),
            Strings.localized("Sil", "Delete"),
            new BackgroundTask(this.activity, this.movement, 0),
            32
        );
        // Returning true marks the long press as consumed, so Android does not also deliver a
        // normal click for it.
        return true;
    }
}
