// Stand-in for AppCompat's AlertController.AlertParams (obfuscated e.c): d = title, f = message,
// s = custom view, m = cancelable, k/l = neutral button, p/r = list items and their listener.
package e;

import android.content.DialogInterface;
import android.view.View;

public class c {
    public CharSequence d;
    public CharSequence f;
    public View s;
    public boolean m = true;
    public CharSequence k;
    public DialogInterface.OnClickListener l;
    public CharSequence[] p;
    public DialogInterface.OnClickListener r;
    CharSequence positiveText;
    DialogInterface.OnClickListener positiveListener;
    CharSequence negativeText;
    DialogInterface.OnClickListener negativeListener;
}
