package app.actions;

import kotlin.jvm.internal.Intrinsics;

/**
 * Describes one input field of a form dialog; set bits of {@code mask} replace arguments with defaults.
 */
public final class TextFieldSpec {

    public final String hint;

    public final int inputType;

    public final String value;

    public final String label;

    /** True gives an AutoCompleteTextView with the bundled suggestions. */
    public final boolean autocomplete;

    public TextFieldSpec(String hint, int inputType, String value, String label, int mask) {
        // 16385 = text input with sentence capitalisation
        inputType = (mask & 2) != 0 ? 16385 : inputType;
        value = (mask & 4) != 0 ? "" : value;
        label = (mask & 8) != 0 ? null : label;
        boolean autocomplete = (mask & 16) == 0;
        Intrinsics.checkNotNullParameter(hint, "hint");
        // The check runs after masking, so with bit 4 set a null value is allowed.
        Intrinsics.checkNotNullParameter(value, "value");
        this.hint = hint;
        this.inputType = inputType;
        this.value = value;
        this.label = label;
        this.autocomplete = autocomplete;
    }
}
