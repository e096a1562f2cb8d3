/*
 * Handles a button of a dialog on the main activity, with the behavior fixed by the action code
 * given at construction. The which index is ignored, so one handler acts the same on whichever
 * button it is attached to.
 */
package app.actions;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.bradetor.barkodlusatis.MainActivity;

public final class DialogClickHandler2 implements DialogInterface.OnClickListener {
    public final int action;
    public final MainActivity activity;

    public DialogClickHandler2(MainActivity mainActivity, int action) {
        this.action = action;
        this.activity = mainActivity;
    }

    // 0 closes the app, 1 sends a support message and closes, any other action records the consent
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.action) {
            case 0:
                this.activity.finishAffinity();
                return;
            case 1:
                String release = Build.VERSION.RELEASE;
                String manufacturer = Build.MANUFACTURER;
                String model = Build.MODEL;
                StringBuilder sb = new StringBuilder("Barkodlu Satış, Android ");
                sb.append(release);
                sb.append(" (");
                sb.append(manufacturer);
                sb.append(" ");
                // Builds a Turkish sentence naming the Android release, manufacturer and model of
                // this device.
                String msg = sb + model + ") telefonumda desteklenmiyor uyarısı verdi.";
                try {
                    // The text is URL-encoded into the link's query; if no app can open the link,
                    // the exception is swallowed and the app still closes below.
                    this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://wa.me/900000000000?text=" + Uri.encode(msg))));
                } catch (Exception unused) {
                }
                this.activity.finishAffinity();
                return;
            default:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this.activity, "ctx");
                // Stores the current time in epoch milliseconds under kvkk_onay in the ayarlar
                // preferences; apply writes asynchronously.
                this.activity.getSharedPreferences("ayarlar", 0).edit().putLong("kvkk_onay", System.currentTimeMillis()).apply();
                // Calls onResume directly so the activity's resume logic runs again now that the
                // consent value is stored.
                this.activity.onResume();
                return;
        }
    }
}
