package app.actions;

import android.view.View;

/**
 * Adds window insets to fixed base padding values.
 */
public final class PaddingInsetsListener implements b1.q_2 {
    public final int paddingLeft;
    public final int paddingTop;
    public final boolean adjustTop;
    public final int paddingRight;
    public final int paddingBottom;
    public final boolean adjustBottom;

    public PaddingInsetsListener(
            int paddingLeft,
            int paddingTop,
            boolean adjustTop,
            int paddingRight,
            int paddingBottom,
            boolean adjustBottom) {
        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
        this.adjustTop = adjustTop;
        this.paddingRight = paddingRight;
        this.paddingBottom = paddingBottom;
        this.adjustBottom = adjustBottom;
    }

    @Override
    public final b1.g1_2 a(View view, b1.g1_2 windowInsets) {
        r5.g_2.e(view, "view");
        u0.c insets = windowInsets.a.f(135);
        r5.g_2.d(insets, "getInsets(...)");
        // Padding is rebuilt from the base values on every call, so repeated inset dispatches
        // never add up. Left and right ignore insets; top and bottom add them only when their flag
        // is set.
        view.setPadding(
                this.paddingLeft,
                this.paddingTop + (this.adjustTop ? insets.b : 0),
                this.paddingRight,
                this.paddingBottom + (this.adjustBottom ? insets.d : 0));
        return windowInsets;
    }
}
