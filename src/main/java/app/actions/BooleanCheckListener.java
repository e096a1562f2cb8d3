/*
 * Forwards each checked-state change of a compound button to the wrapped Kotlin function as a
 * boxed Boolean; the button itself is only null-checked and not otherwise used.
 */
package app.actions;

import android.widget.CompoundButton;

import com.bradetor.barkodlusatis.SettingsActivity;

public final class BooleanCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final kotlin.jvm.functions.Function1 listener;

    public BooleanCheckListener(kotlin.jvm.functions.Function1 callback) {
        this.listener = callback;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(compoundButton, "<unused var>");
        this.listener.invoke(Boolean.valueOf(isChecked));
    }
}
