/*
 * Records the surrounding text plus the selection head and end in an EditorInfo's extras Bundle
 * under the androidx EditorInfoCompat keys, creating the Bundle first when it is missing.
 */
package app.misc;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.inputmethod.EditorInfo;

public abstract class EditorInfoSurroundingHelper {
    /**
     * Writes text and selection to the extras.
     */
    public static void applyContentSurrounding(EditorInfo editorInfo, CharSequence charSequence, int selectionHead, int selectionEnd) {
        SpannableStringBuilder spannableStringBuilder;
        // Without this, a fresh EditorInfo with null extras would make the put calls below throw
        // NullPointerException.
        if (editorInfo.extras == null) {
            editorInfo.extras = new Bundle();
        }
        String str;
        // Both branches use the same key; null text stores null there, replacing any earlier value
        // under that key.
        if (charSequence != null) {
            spannableStringBuilder = new SpannableStringBuilder(charSequence);
            str = "androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SURROUNDING_TEXT";
        } else {
            spannableStringBuilder = null;
            str = "androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SURROUNDING_TEXT";
        }
        editorInfo.extras.putCharSequence(str, spannableStringBuilder);
        // Selection values are stored as given, with no check against the text length.
        editorInfo.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_HEAD", selectionHead);
        editorInfo.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_END", selectionEnd);
    }
}
