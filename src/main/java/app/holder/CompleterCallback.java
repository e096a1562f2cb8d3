/*
 * Adapts future success and failure callbacks onto a Completer, with kind choosing between two
 * policies. Kind 0 passes the value or the error straight through. Any other kind expects a List
 * and completes with a copy of it, and it turns every failure except a TimeoutException into an
 * empty-list result.
 */
package app.holder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeoutException;

import androidx.concurrent.futures.CallbackToFutureAdapter.Completer;

public final class CompleterCallback implements FutureCallback {
    public final int kind;
    public final Completer completer;

    public CompleterCallback(Completer completer, int kind) {
        this.kind = kind;
        this.completer = completer;
    }

    @Override
    public final void onSuccess(Object obj) {
        switch (this.kind) {
            case 0:
                try {
                    this.completer.set(obj);
                    return;
                } catch (Throwable error) {
                    // Anything thrown while setting the value fails the future instead of escaping
                    // the callback.
                    this.completer.setException(error);
                    return;
                }
            default:
                List list = (List) obj;
                this.completer.set(new ArrayList(list));
                return;
        }
    }

    @Override
    public final void onFailure(Throwable error) {
        switch (this.kind) {
            case 0:
                this.completer.setException(error);
                return;
            default:
                // Only timeouts fail the future here; for example, an IOException completes it
                // with Collections.emptyList().
                if (error instanceof TimeoutException) {
                    this.completer.setException(error);
                    return;
                } else {
                    this.completer.set(Collections.emptyList());
                    return;
                }
        }
    }
}
