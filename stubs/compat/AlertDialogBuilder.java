// Stand-in for AppCompat's AlertDialog.Builder as named in the decompiled code
// (compat.AlertDialogBuilder): a platform AlertDialog.Builder whose params' title and message are
// applied on create().
package compat;

import android.app.AlertDialog;
import android.content.Context;

public class AlertDialogBuilder extends AlertDialog.Builder {
    public final Object params = new AlertParams();

    public AlertDialogBuilder(Context context) {
        super(context);
    }

    @Override
    public AlertDialog create() {
        setTitle(((AlertParams) params).title);
        setMessage(((AlertParams) params).message);
        return super.create();
    }
}
