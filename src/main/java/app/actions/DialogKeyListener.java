package app.actions;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Set on the app's dialogs: a hardware barcode reader ends each code with Enter or Tab, and that
 * key must not press a dialog button. Enter, Tab and numpad Enter (66, 61, 160) from a physical
 * device are consumed; every other key goes on as usual.
 */
public final class DialogKeyListener implements DialogInterface.OnKeyListener {

    public static final DialogKeyListener INSTANCE = new DialogKeyListener();

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_ENTER && keyCode != KeyEvent.KEYCODE_TAB && keyCode != KeyEvent.KEYCODE_NUMPAD_ENTER) {
            return false;
        }
        return event != null && event.getDevice() != null && !event.getDevice().isVirtual();
    }
}
