/*
 * Sets a view's padding from fixed base values and, when asked, adds the system insets to the top,
 * the bottom or both each time window insets are applied. Left and right padding always stay at
 * their base values.
 */
package app.actions;

import android.view.View;

public final class PaddingInsetsListener implements View.OnApplyWindowInsetsListener {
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
    public final android.view.WindowInsets onApplyWindowInsets(View view, android.view.WindowInsets windowInsets) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
        // The base padding is kept apart, so repeated calls replace the padding instead of adding
        // to it: base top 16 with a top inset of 24 and adjustTop gives 40 on every call.
        android.graphics.Insets insets = windowInsets.getInsets(135);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(insets, "getInsets(...)");
        view.setPadding(
                this.paddingLeft,
                this.paddingTop + (this.adjustTop ? insets.top : 0),
                this.paddingRight,
                this.paddingBottom + (this.adjustBottom ? insets.bottom : 0));
        // The insets are returned untouched, so child views still receive them.
        return windowInsets;
    }
}
