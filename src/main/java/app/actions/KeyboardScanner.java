/*
 * Buffers characters from physical key devices until a pause or a terminator key arrives. It then
 * trims the text, drops anything shorter than three characters, checks the rest against the
 * reading settings and passes it to scanCallback. onKeyEvent feeds accumulate, which restarts a
 * delayed flushTask on the main looper each time. Enter, numpad Enter or Tab flushes at once. The
 * calls share buffer and longDelay.
 */
package app.actions;

import android.os.Handler;
import android.os.Looper;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.widget.Toast;

import app.holder.DispatchRunnable;
import app.misc.Feedback;
import app.misc.ReadingValidator;
import app.misc.Strings;
import androidx.appcompat.app.AppCompatActivity;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Collects the keys typed by a hardware barcode scanner and hands the finished code to a callback.
 */
public final class KeyboardScanner {
    /** The screen the reader types into: the reading settings, feedback and toasts use it. */
    public final AppCompatActivity activity;
    public final Function1 scanCallback;
    public static final DialogKeyListener keyListener = DialogKeyListener.INSTANCE;
    /**
     * Holds the characters since the last flush. flushBuffer empties it whether the code is
     * accepted or not.
     */
    public final StringBuilder buffer = new StringBuilder();
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * accumulate and onKeyEvent post and remove this as the delayed flush.
     */
    public final DispatchRunnable flushTask = new DispatchRunnable(10, this);
    // Set once a terminator key was seen; later codes wait longer before being flushed.
    public boolean longDelay;

    public KeyboardScanner(AppCompatActivity activity, Function1 scanCallback) {
        this.activity = activity;
        this.scanCallback = scanCallback;
    }

    public final void accumulate(String text) {
        buffer.append(text);
        handler.removeCallbacks(flushTask);
        // Each new chunk cancels the pending flush and schedules it again. A code is therefore
        // flushed 300 ms after its last key, or 1000 ms after it once longDelay is set, and a fast
        // scanner burst stays one code.
        handler.postDelayed(flushTask, longDelay ? 1000L : 300L);
    }

    public final void flushBuffer() {
        String raw = buffer.toString();
        Intrinsics.checkNotNullExpressionValue(raw, "toString(...)");
        String code = StringsKt.trim((CharSequence) raw).toString();
        buffer.setLength(0);
        // Codes of 0 to 2 characters after trimming are dropped without any signal, for example a
        // single stray key.
        if (code.length() < 3) {
            return;
        }
        if (!ReadingValidator.isValidRead(activity, code)) {
            Feedback.signalError(activity);
            Toast.makeText(activity, Strings.localized("Okunan kod ayarlara uymuyor: " + code + " (Ayarlar > Barkod okuma kalitesi)", "Scanned code doesn't match the reading settings: " + code + " (Settings > Barcode reading quality)"), Toast.LENGTH_LONG).show();
            return;
        }
        this.scanCallback.invoke(code);
    }

    public final boolean onKeyEvent(KeyEvent event) {
        InputDevice device = event.getDevice();
        // Events from virtual devices, and events with no device, return false and are left to
        // normal input handling.
        if (device != null && !device.isVirtual()) {
            int keyCode = event.getKeyCode();
            // Enter, numpad Enter and Tab end a code; ACTION_MULTIPLE with an unknown key code
            // carries a whole string of characters.
            if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER || keyCode == KeyEvent.KEYCODE_TAB || (event.getAction() == KeyEvent.ACTION_MULTIPLE && event.getKeyCode() == KeyEvent.KEYCODE_UNKNOWN) || event.getUnicodeChar() >= 32) {
                int keyCode2 = event.getKeyCode();
                if (keyCode2 == KeyEvent.KEYCODE_ENTER || keyCode2 == KeyEvent.KEYCODE_NUMPAD_ENTER || keyCode2 == KeyEvent.KEYCODE_TAB) {
                    boolean nonEmpty = buffer.length() > 0;
                    // The key-up of a terminator, and a terminator on an empty buffer, are
                    // consumed without a flush.
                    if (event.getAction() != KeyEvent.ACTION_DOWN || !nonEmpty) {
                        return true;
                    }
                    longDelay = true;
                    handler.removeCallbacks(flushTask);
                    flushBuffer();
                    return true;
                }
                if (event.getAction() == KeyEvent.ACTION_MULTIPLE && keyCode2 == KeyEvent.KEYCODE_UNKNOWN) {
                    String s = event.getCharacters();
                    if (s != null) {
                        accumulate(s);
                        return true;
                    }
                } else if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                    // Repeats of a held key are ignored. The printable character from
                    // getUnicodeChar is added as one character.
                    accumulate(String.valueOf((char) event.getUnicodeChar()));
                    return true;
                }
                // Other matching events, such as key-ups of printable keys, still return true
                // without changing the buffer.
                return true;
            }
        }
        return false;
    }
}
