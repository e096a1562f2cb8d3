package app.actions;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.bradetor.barkodlusatis.LicenseActivity;
import com.bradetor.barkodlusatis.MainActivity;

/**
 * Click listener: 0 opens the license screen, 1 runs the given task, anything else
 * closes the activity.
 */
public final class NavClickListener implements View.OnClickListener {

    public final int action;

    public final Object target;

    /**
     * target must match action: a MainActivity for 0, an ActionTask for 1 and an AppCompatActivity
     * otherwise. A mismatch throws ClassCastException on click, not here.
     */
    public NavClickListener(int i, Object obj) {
        this.action = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        switch (action) {
            case 0:
                MainActivity mainActivity = (MainActivity) target;
                Intent intent = new Intent(mainActivity, LicenseActivity.class);
                mainActivity.startActivity(intent);
                return;
            case 1:
                ActionTask actionTask = (ActionTask) target;
                actionTask.invoke();
                return;
            default:
                AppCompatActivity baseActivity = (AppCompatActivity) target;
                // The back glyph from SalesUi.createHeader passes action 2 and lands here.
                baseActivity.finish();
                return;
        }
    }
}
