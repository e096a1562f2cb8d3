package app.actions;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/** Diyalog düğmeleri için ortak tıklama dinleyicisi; {@code kind} yapılacak işi seçer. */
public final class DialogClickHandler implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Kind 2 passes the clicked button index on to the callback.
        switch (kind) {
            case 0 -> {
                ((q5.a_2) target).b();
            }
            case 1 -> {
                ((q5.a_2) ((d5.b_2) target).L).b();
            }
            case 2 -> {
                ((q5.l_2) target).h(which);
            }
            case 3 -> {
                // Uygulamanın tanıtım sayfasını açar
                Activity activity = (e.k_2) target;
                // Any failure, such as no app able to open the link, is ignored.
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://apps.example/mobile-apps/#barcode-sales")));
                } catch (Exception unused) {
                }
            }
            default -> {
                // Bilinmeyen kaynaklardan kurulum izni ayarını açar
                Activity activity = (Activity) target;
                // The package URI opens this app's own entry in the install-permission settings.
                activity.startActivity(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + activity.getPackageName())));
            }
        }
    }
}
