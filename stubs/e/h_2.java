// Stand-in for AppCompat's AlertDialog (obfuscated e.h_2): a real android.app.AlertDialog built
// from e.c params.
package e;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class h_2 extends AlertDialog implements compat.DialogHandle {
    public h_2(Context context, c params) {
        super(context);
        if (params.d != null) setTitle(params.d);
        if (params.f != null) setMessage(params.f);
        if (params.p != null) {
            ListView list = new ListView(context);
            list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, params.p));
            list.setOnItemClickListener((parent, view, position, id) -> {
                if (params.r != null) params.r.onClick(this, position);
                dismiss();
            });
            setView(list);
        } else if (params.s != null) {
            setView(params.s);
        }
        setCancelable(params.m);
        if (params.positiveText != null) setButton(BUTTON_POSITIVE, params.positiveText, params.positiveListener);
        if (params.negativeText != null) setButton(BUTTON_NEGATIVE, params.negativeText, params.negativeListener);
        if (params.k != null) setButton(BUTTON_NEUTRAL, params.k, params.l);
    }
}
