// Stand-in for AppCompat's AlertDialog.Builder (obfuscated e.g_2): b = params (e.c),
// d = setPositiveButton, c = setNegativeButton, a = create, e = show.
package e;

import android.content.Context;
import android.content.DialogInterface;

public class g_2 {
    public final Object b = new c();
    private final Context context;

    public g_2(Context context) {
        this.context = context;
    }

    public g_2 d(CharSequence text, DialogInterface.OnClickListener listener) {
        ((c) b).positiveText = text;
        ((c) b).positiveListener = listener;
        return this;
    }

    public g_2 c(CharSequence text, DialogInterface.OnClickListener listener) {
        ((c) b).negativeText = text;
        ((c) b).negativeListener = listener;
        return this;
    }

    public h_2 a() {
        return new h_2(context, (c) b);
    }

    public h_2 e() {
        h_2 dialog = a();
        dialog.show();
        return dialog;
    }
}
