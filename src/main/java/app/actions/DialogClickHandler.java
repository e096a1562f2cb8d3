/*
 * Serves as one click listener for several dialogs, with kind choosing the action run on any
 * click. Kinds 0 and 1 run a Function0, taken directly or as the second element of a Pair. Kind 2
 * passes the clicked index or button constant to a Function1. Kind 3 opens a web page, and other
 * kinds open the system setting that lets this package install apps.
 */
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
        switch (kind) {
            case 0 -> {
                ((kotlin.jvm.functions.Function0) target).invoke();
            }
            case 1 -> {
                ((kotlin.jvm.functions.Function0) ((kotlin.Pair) target).getSecond()).invoke();
            }
            case 2 -> {
                ((kotlin.jvm.functions.Function1) target).invoke(which);
            }
            case 3 -> {
                // Uygulamanın tanıtım sayfasını açar
                Activity activity = (androidx.appcompat.app.AppCompatActivity) target;
                // If the page cannot be started, for example because no app can handle it, the
                // failure is silently ignored.
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://apps.example/mobile-apps/#barcode-sales")));
                } catch (Exception unused) {
                }
            }
            default -> {
                // Bilinmeyen kaynaklardan kurulum izni ayarını açar
                Activity activity = (Activity) target;
                activity.startActivity(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + activity.getPackageName())));
            }
        }
    }
}
