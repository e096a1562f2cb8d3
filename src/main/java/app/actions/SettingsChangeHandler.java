/*
 * Handles the result of one settings control, chosen by kind. Most kinds write one value into the
 * "ayarlar" or "drive" shared preferences and then call refreshSettings or
 * DriveSessionHelper.refresh. Kinds 11 and 12 validate text from a list of field values, and kinds
 * 13 and 14 store trimmed text. Kind 0 returns a converted dp value, kind 2 relaunches the app
 * when the language changes, and kind 15 continues an authorization flow. The argument must have
 * the type that its kind casts to.
 */
package app.actions;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;

import com.bradetor.barkodlusatis.SettingsActivity;
import com.google.android.gms.auth.api.identity.AuthorizationResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import java.util.List;

import app.misc.DriveSessionHelper;
import app.misc.Strings;

/**
 * Stores a changed setting; {@code kind} selects which one. Input validators return an error text or null.
 */
public final class SettingsChangeHandler implements Function1 {
    /**
     * Fixed at construction. Any kind outside 0 to 16 falls into the default branch, which stores
     * the "resimler" flag.
     */
    public final int kind;
    public final SettingsActivity activity;

    public SettingsChangeHandler(int kind, SettingsActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object p) {
        boolean enabled;
        Integer lowStock, minLength, maxLength;
        Unit kotlinUnit = Unit.INSTANCE;
        SettingsActivity activity = this.activity;
        switch (kind) {
            case 0: {
                int position = (Integer) p;
                // Kind 0 stores nothing. It converts position with SalesUi.dp against the activity
                // and returns the result.
                return SalesUi.dp(activity, position);
            }
            case 1: {
                int position = (Integer) p;
                // Kinds 1, 4, 7 and 16, the default, successful kinds 11 and 12, and kinds 13 and
                // 14 refresh the settings screen after writing. Kinds 3, 5, 6 and 8 write without
                // a refresh.
                activity.getSharedPreferences("ayarlar", 0).edit().putInt("okuyucu", position).apply();
                activity.refreshSettings();
                return kotlinUnit;
            }
            case 2: {
                int language = (Integer) p;
                // Picking the language already stored does nothing. Only a change writes the value
                // and relaunches.
                if (language != activity.getSharedPreferences("ayarlar", 0).getInt("dil", 0)) {
                    // commit writes synchronously, unlike the apply calls elsewhere, so the value
                    // is on disk before the relaunch 500 ms later.
                    activity.getSharedPreferences("ayarlar", 0).edit().putInt("dil", language).commit();
                    Intent newIntent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
                    Intrinsics.checkNotNull(newIntent);
                    // The flags make the relaunch start a fresh task. checkNotNull throws if the
                    // package has no launch intent.
                    newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    Intrinsics.checkNotNullExpressionValue(newIntent, "addFlags(...)");
                    // A TaskRunner of kind 1 receives the relaunch intent and runs on the main
                    // looper after 500 ms.
                    new Handler(Looper.getMainLooper()).postDelayed(new TaskRunner(activity, 1, newIntent), 500L);
                }
                return kotlinUnit;
            }
            case 3: {
                boolean askQuantity = (Boolean) p;
                activity.getSharedPreferences("ayarlar", 0).edit().putBoolean("adet_sor", askQuantity).apply();
                return kotlinUnit;
            }
            case 4: {
                int readingType = (Integer) p;
                activity.getSharedPreferences("ayarlar", 0).edit().putInt("okuma_tur", readingType).apply();
                activity.refreshSettings();
                return kotlinUnit;
            }
            case 5: {
                boolean titresim = (Boolean) p;
                activity.getSharedPreferences("ayarlar", 0).edit().putBoolean("titresim", titresim).apply();
                return kotlinUnit;
            }
            case 6: {
                boolean okumaSagl = (Boolean) p;
                activity.getSharedPreferences("ayarlar", 0).edit().putBoolean("okuma_sagl", okumaSagl).apply();
                return kotlinUnit;
            }
            case 7: {
                int requiredReadsPosition = (Integer) p;
                // The position is shifted by one and clamped to 1 to 3. Position 0 stores 1,
                // position 2 stores 3, position 5 would also store 3, and a negative position
                // stores 1.
                activity.getSharedPreferences("ayarlar", 0).edit().putInt("okuma_dogrula", RangesKt.coerceIn(requiredReadsPosition + 1, 1, 3)).apply();
                activity.refreshSettings();
                return kotlinUnit;
            }
            case 8: {
                boolean ses = (Boolean) p;
                activity.getSharedPreferences("ayarlar", 0).edit().putBoolean("ses", ses).apply();
                return kotlinUnit;
            }
            case 9: {
                enabled = (Boolean) p;
                // Both drive switches, kinds 9 and 10, call DriveSessionHelper.refresh after
                // apply. apply updates the in-memory preferences at once, so the refresh sees the
                // new value.
                activity.getSharedPreferences("drive", 0).edit().putBoolean("otomatik", enabled).apply();
                DriveSessionHelper.refresh(activity);
                return kotlinUnit;
            }
            case 10: {
                enabled = (Boolean) p;
                activity.getSharedPreferences("drive", 0).edit().putBoolean("wifi", enabled).apply();
                DriveSessionHelper.refresh(activity);
                return kotlinUnit;
            }
            case 11: {
                // Only the first field of the list is read.
                String stringValue = (String) ((List<?>) p).get(0);
                String stringError = null;
                lowStock = StringsKt.toIntOrNull(stringValue);
                // Example: "5" stores 5 and "0" stores 0. "-1" or "abc" return the error and store
                // nothing.
                if (lowStock == null || lowStock < 0) {
                    stringError = Strings.localized("Geçerli bir sayı girin", "Enter a valid number");
                } else {
                    activity.getSharedPreferences("ayarlar", 0).edit().putInt("dusuk_stok", lowStock).apply();
                    activity.refreshSettings();
                }
                // A null result means the value was stored.
                return stringError;
            }
            case 12: {
                List<String> fields = (List<String>) p;
                String stringError = null;
                minLength = StringsKt.toIntOrNull(fields.get(0));
                maxLength = StringsKt.toIntOrNull(fields.get(1));
                // The minimum is checked first, so when both fields are wrong only the minimum
                // error is returned.
                if (minLength == null || minLength < 1 || minLength > 30) {
                    stringError = Strings.localized("En az hane 1-30 arası olmalı", "Minimum must be 1-30");
                } else if (maxLength == null || maxLength < 0 || maxLength > 40) {
                    stringError = Strings.localized("En çok hane 0-40 arası olmalı", "Maximum must be 0-40");
                } else if (1 <= maxLength && maxLength < minLength) {
                    // A maximum of 0 means no upper limit
                    stringError = Strings.localized("En çok, en azdan küçük olamaz", "Maximum can't be less than minimum");
                } else {
                    // Example: min 8 with max 13 is stored. Min 8 with max 0 is stored because 0
                    // skips the comparison. Min 8 with max 5 returns the third error.
                    activity.getSharedPreferences("ayarlar", 0).edit().putInt("okuma_min", minLength).putInt("okuma_max", maxLength).apply();
                    activity.refreshSettings();
                }
                return stringError;
            }
            case 13: {
                String value = (String) ((List<?>) p).get(0);
                Intrinsics.checkNotNullParameter(activity, "ctx");
                Intrinsics.checkNotNullParameter(value, "v");
                // Surrounding whitespace is removed before storing. A text that becomes empty is
                // stored as it is, and this branch returns null in every case.
                activity.getSharedPreferences("ayarlar", 0).edit().putString("isletme", StringsKt.trim(value).toString()).apply();
                activity.refreshSettings();
                return null;
            }
            case 14: {
                String value = (String) ((List<?>) p).get(0);
                Intrinsics.checkNotNullParameter(activity, "ctx");
                Intrinsics.checkNotNullParameter(value, "v");
                // Same handling as kind 13, under the "okuma_onek" key.
                activity.getSharedPreferences("ayarlar", 0).edit().putString("okuma_onek", StringsKt.trim(value).toString()).apply();
                activity.refreshSettings();
                return null;
            }
            case 15: {
                AuthorizationResult result = (AuthorizationResult) p;
                PendingIntent pendingIntent = result.getPendingIntent();
                // Without a pending intent, onAuthorized runs at once. Otherwise the intent sender
                // is launched through authorizationLauncher, and the flow continues with its result.
                if (pendingIntent == null) {
                    activity.onAuthorized();
                } else {
                    ActivityResultLauncher<IntentSenderRequest> launcher = activity.authorizationLauncher;
                    IntentSender sender = pendingIntent.getIntentSender();
                    Intrinsics.checkNotNullExpressionValue(sender, "getIntentSender(...)");
                    // The request carries no fill-in intent and zero flags.
                    launcher.launch(new IntentSenderRequest(sender, null, 0, 0));
                }
                return kotlinUnit;
            }
            case 16: {
                int position = (Integer) p;
                // Only position 1 stores true for "detayli". Every other position stores false.
                activity.getSharedPreferences("ayarlar", 0).edit().putBoolean("detayli", position == 1).apply();
                activity.refreshSettings();
                return kotlinUnit;
            }
            default: {
                enabled = (Boolean) p;
                activity.getSharedPreferences("ayarlar", 0).edit().putBoolean("resimler", enabled).apply();
                activity.refreshSettings();
                return kotlinUnit;
            }
        }
    }
}
