package app.actions;

import android.widget.CompoundButton;

import com.bradetor.barkodlusatis.SettingsActivity;

/**
 * Forwards the new checked state of a compound button, boxed as a Boolean, to a one-argument
 * callback.
 */
public final class BooleanCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final q5.l_2 listener;

    public BooleanCheckListener(q5.l_2 callback) {
        this.listener = callback;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int section = SettingsActivity.DEFAULT_SECTION;
        r5.g_2.e(compoundButton, "<unused var>");
        Boolean valueOf = Boolean.valueOf(isChecked);
        this.listener.h(valueOf);
    }
}
