/*
 * Stores owner on the view as a tag under the saved-state registry owner id.
 */
package app.misc;

import android.view.View;

import com.bradetor.barkodlusatis.R;

public abstract class ViewTreeOwnerHelper {
    public static final void setViewTreeSavedStateRegistryOwner(View view, t1.d_2 owner) {
        r5.g_2.e(view, "<this>");
        view.setTag(R.id.view_tree_saved_state_registry_owner, owner);
    }
}
