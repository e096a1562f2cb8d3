package app.actions;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import com.bradetor.barkodlusatis.HelpActivity;

import app.misc.Strings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Help's "Fikir / hata bildir" button: opens the e-mail app with a ready message (subject, app and
 * Android version, device ID) that the user reads and edits before sending. The first commit names
 * no address, so the recipient is left for the user to fill in.
 */
public final class FeedbackAction implements Function0 {
    public final HelpActivity activity;

    public FeedbackAction(HelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        HelpActivity activity = this.activity;
        String body = Strings.localized("Fikrim / bulduğum sorun:\n\n\n", "My idea / the problem I found:\n\n\n")
                + "—\nBarkodlu Satış " + UpdateChecker.getVersionName(activity)
                + ", Android " + Build.VERSION.RELEASE + " (" + Build.MANUFACTURER + " " + Build.MODEL + ")\n"
                + Strings.localized("Cihaz kimliği: ", "Device ID: ") + DialogUtil.deviceHash(activity);
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, Strings.localized("Barkodlu Satış: fikir / hata bildirimi", "Barkodlu Satış: idea / bug report"));
        intent.putExtra(Intent.EXTRA_TEXT, body);
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            // No e-mail app is installed.
            Toast.makeText(activity, Strings.localized("E-posta uygulaması bulunamadı", "No e-mail app found"), Toast.LENGTH_LONG).show();
        }
        return Unit.INSTANCE;
    }
}
