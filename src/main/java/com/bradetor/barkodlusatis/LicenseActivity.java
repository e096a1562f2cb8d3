/*
 * Builds the license screen as a stack of cards inside a lazily created root layout, and rebuilds
 * all of it on each renderLicenseState call. onCreate puts the layout under a header and renders
 * the status that is known locally. It then starts one background check through LicenseAction. The
 * status from DialogUtil sets the title, message and colour. A licensed state stops after the
 * status card; any other state adds cards for the device hash, key entry and purchase contact.
 * Each button hands off to a LicenseAction that takes an integer code, and localizeError turns
 * server error codes into bilingual text.
 */
package com.bradetor.barkodlusatis;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;

import app.actions.DialogUtil;
import app.actions.CallbackDispatcher;
import app.actions.LicenseAction;
import app.actions.LicenseClient;
import app.actions.StoredLicense;
import app.actions.LicenseStatus;
import app.actions.SalesUi;

import app.misc.Strings;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Lisans ekranı: durum, deneme süresi, cihaz kimliği ve anahtar girişi.
 */
public final class LicenseActivity extends AppCompatActivity {

    public static final int stability;
    public static final int DEFAULT_INDEX = 0;

    static {
        stability = 0;
    }

    public EditText keyInput;
    /**
     * Root LinearLayout, created on first getValue by LicenseAction with code 4 and reused by
     * every render, so each render has to clear it first.
     */
    public final Lazy rootLayoutHolder = LazyKt.lazy(new LicenseAction(this, 4));
    /**
     * Marks that the background check has started; a new activity instance starts with false and
     * so runs its own check.
     */
    public boolean checkStarted;

    public final LinearLayout getRootLayout() {
        return (LinearLayout) rootLayoutHolder.getValue();
    }

    @Override
    public final void onCreate(Bundle saved) {
        super.onCreate(saved);
        SalesUi.INSTANCE.showWithHeader(this, Strings.localized("Lisans", "License"), getRootLayout());
        // Renders from the locally stored status before the background thread starts, so the first
        // screen does not wait for the check.
        renderLicenseState();
        if (checkStarted) return;
        // Set before the thread is created, so a repeated call on this instance returns at the
        // check above instead of starting a second thread.
        checkStarted = true;
        // Açılışta bir kez arka planda durum kontrolü başlat.
        new Thread(new LicenseAction(this, true)::invoke).start();
    }

    public final void renderLicenseState() {
        // Every call rebuilds all cards; without clearing, a refresh would append duplicate cards
        // below the old ones.
        getRootLayout().removeAllViews();
        // Used here only for toPx; toPx returns a boxed Number, so each use takes intValue, which
        // drops any fractional pixels.
        CallbackDispatcher dp = new CallbackDispatcher(2, this);
        LicenseStatus status = DialogUtil.dialogs.licenseState(this);
        int dLeft = DialogUtil.dialogs.remainingTrialDays(this);
        ViewGroup statusCard = SalesUi.createCard(this);
        String title;
        String message;
        int titleColor;
        // Cases follow LicenseStatus ordinals, so reordering that enum's constants would swap
        // titles and messages; an ordinal above 3 throws.
        switch (status.ordinal()) {
            case 0: {
                // Lisanslı
                title = Strings.localized("✓ Lisanslı", "✓ Licensed");
                message = Strings.localized("Tam sürüm etkin. Teşekkür ederiz.", "Full version active. Thank you.");
                titleColor = SalesUi.colorSuccess;
                // Kayıtlı anahtar varsa mesajın altında gösterilir.
                StoredLicense info = LicenseClient.getStoredLicense(this);
                // The mask is shown as stored; with no stored license or no mask, the message
                // stays as the plain thank-you line.
                if (info != null && info.keyMask != null) {
                    message += "\n" + Strings.localized("Anahtar: ", "Key: ") + info.keyMask;
                }
                break;
            }
            case 1:
                // Deneme: son 3 gün ve altında uyarı rengi.
                title = Strings.localized("Deneme sürümü", "Trial version");
                message = Strings.localized(dLeft + " gün kaldı. Süre dolunca satış kapanır; mevcut kayıtlarınızı ve raporlarınızı görmeye devam edersiniz.",
                        dLeft + " days left. Selling stops when the trial ends; you keep access to your existing records and reports.");
                // Zero or negative day counts also take the warning colour and are printed
                // unchanged, e.g. 0 gives "0 days left".
                titleColor = (dLeft > 3) ? SalesUi.colorPrimary : SalesUi.colorWarning;
                break;
            case 2:
                // Deneme süresi doldu
                title = Strings.localized("Deneme süresi doldu", "Trial period has ended");
                message = Strings.localized("Satışa devam etmek için lisans anahtarı girin.", "Enter a license key to keep selling.");
                titleColor = SalesUi.colorDanger;
                break;
            case 3:
                // Durum sunucudan doğrulanamadı.
                title = Strings.localized("Doğrulama gerekli", "Verification needed");
                message = Strings.localized("Lisans/deneme durumu sunucudan doğrulanamadı. İnternete bağlanıp \"Durumu yenile\"ye basın.", "License/trial status couldn't be verified with the server. Connect to the internet and tap \"Refresh status\".");
                titleColor = SalesUi.colorWarning;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        statusCard.addView(SalesUi.createLabel(this, title, 22, titleColor, true));
        TextView msgView = SalesUi.createLabel(this, message, 13.5f, SalesUi.colorMuted, false);
        msgView.setPadding(0, ((Number) dp.toPx(6)).intValue(), 0, 0);
        statusCard.addView(msgView);
        // Son kontrol zamanı (varsa).
        long lastCheck = getSharedPreferences("lisans_sunucu", MODE_PRIVATE).getLong("son_kontrol", 0L);
        // The value is in epoch milliseconds from the "lisans_sunucu" preferences; the 0 default
        // means no check time is recorded, so the line is left out.
        if (lastCheck > 0) {
            // Date text follows the app language and is formatted as "dd.MM.yyyy HH:mm" in the
            // device's default time zone.
            Locale locale = Strings.isEnglish ? Locale.ENGLISH : new Locale("tr");
            TextView checkView = SalesUi.createLabel(this,
                    Strings.localized("Son doğrulama: ", "Last verified: ")
                            + new SimpleDateFormat("dd.MM.yyyy HH:mm", locale)
                                    .format(new Date(lastCheck)),
                    11.5f, SalesUi.colorMuted, false);
            checkView.setPadding(0, ((Number) dp.toPx(6)).intValue(), 0, 0);
            statusCard.addView(checkView);
        }
        // The refresh button uses LicenseAction code 0 and appears in every state, the licensed
        // one included.
        statusCard.addView(SalesUi.createSecondaryButton(this, Strings.localized("Durumu yenile", "Refresh status"),
                new LicenseAction(this, 0)),
                SalesUi.marginLayoutParams(this, 10));
        getRootLayout().addView(statusCard);

        // A licensed user sees only the status card, and keyInput is not assigned on this path.
        if (status == LicenseStatus.LICENSED) return;

        // Cihaz kimliği (anahtar buna bağlanır).
        ViewGroup hashCard = SalesUi.createCard(this);
        hashCard.addView(SalesUi.createLabel(this, Strings.localized("Cihaz kimliği", "Device ID"), 12, SalesUi.colorMuted, false));
        TextView hashView = SalesUi.createLabel(this, DialogUtil.deviceHash(this), 22, SalesUi.colorText, true);
        hashView.setTypeface(Typeface.MONOSPACE);
        hashView.setPadding(0, ((Number) dp.toPx(4)).intValue(), 0, ((Number) dp.toPx(8)).intValue());
        hashCard.addView(hashView);
        // The copy button uses LicenseAction code 1.
        hashCard.addView(SalesUi.createSecondaryButton(this, Strings.localized("Kimliği kopyala", "Copy ID"),
                new LicenseAction(this, 1)));
        getRootLayout().addView(hashCard, SalesUi.marginLayoutParams(this, 12));

        // Anahtar girişi.
        ViewGroup keyCard = SalesUi.createCard(this);
        keyCard.addView(SalesUi.createLabel(this, Strings.localized("Lisans anahtarı", "License key"), 12, SalesUi.colorMuted, false));
        // A new EditText is made on every non-licensed render, so any text typed before a
        // re-render is discarded.
        keyInput = new EditText(this);
        keyInput.setHint("KBS-XXXX-XXXX-XXXX");
        // Upper-case keyboard with no suggestions, and single-line below, to match the hint's
        // grouped upper-case format.
        keyInput.setInputType(android.text.InputType.TYPE_CLASS_TEXT
                | android.text.InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
                | android.text.InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        keyInput.setTextSize(18);
        keyInput.setTypeface(Typeface.MONOSPACE);
        keyInput.setSingleLine();
        keyCard.addView(keyInput);
        TextView verifyNote = SalesUi.createLabel(this,
                Strings.localized("Etkinleştirme için internet bağlantısı gerekir. Anahtar ilk girildiği telefona bağlanır.", "Activation requires an internet connection. The key is bound to the first phone it's entered on."),
                12, SalesUi.colorMuted, false);
        verifyNote.setPadding(0, ((Number) dp.toPx(6)).intValue(), 0, 0);
        keyCard.addView(verifyNote);
        // The activate button uses LicenseAction code 2.
        keyCard.addView(SalesUi.createPrimaryButton(this, Strings.localized("Etkinleştir", "Activate"), new LicenseAction(this, 2)),
                SalesUi.marginLayoutParams(this, 10));
        getRootLayout().addView(keyCard, SalesUi.marginLayoutParams(this, 12));

        // Lisans al -> WhatsApp.
        ViewGroup buyCard = SalesUi.createCard(this);
        buyCard.addView(SalesUi.createLabel(this, Strings.localized("Lisans almak için", "To buy a license"), 14, SalesUi.colorText, true));
        TextView buyNote = SalesUi.createLabel(this,
                Strings.localized("Bize WhatsApp'tan yazın; size bir lisans anahtarı iletelim. Telefon değiştirirseniz anahtarınızı yeni telefona taşıyabiliriz.", "Message us on WhatsApp and we'll send you a license key. If you change phones, we can move your key to the new one."),
                13, SalesUi.colorMuted, false);
        buyNote.setPadding(0, ((Number) dp.toPx(6)).intValue(), 0, ((Number) dp.toPx(10)).intValue());
        buyCard.addView(buyNote);
        View waButton = SalesUi.createPrimaryButton(this, Strings.localized("WhatsApp ile iletişime geç", "Contact us on WhatsApp"),
                new LicenseAction(this, 3));
        // Replaces the primary button's background with a rounded fill of this fixed colour,
        // corner value 14 and a null fourth argument.
        waButton.setBackground(SalesUi.createRoundedBackground(Color.parseColor("#25D366"), 14, this, null));
        buyCard.addView(waButton);
        getRootLayout().addView(buyCard, SalesUi.marginLayoutParams(this, 12));
    }

    /** Sunucudan gelen hata kodunu aynen göstermek yerine sebep + çözüm ver. */
    public static String localizeError(String error) {
        // A switch on a String calls hashCode, so a null error throws NullPointerException;
        // callers must pass a non-null code.
        switch (error) {
            // Both spellings map to the same message.
            case "invalid_key":
            case "bad_key":
                return Strings.localized("Anahtar geçersiz. Yazımı kontrol edin.", "Invalid key. Check the spelling.");
            case "other_device":
                return Strings.localized("Bu anahtar başka bir telefonda kullanılıyor. Telefon değiştirdiyseniz bize yazın.", "This key is used on another phone. If you changed phones, contact us.");
            case "revoked":
                return Strings.localized("Bu anahtar iptal edilmiş. Bizimle iletişime geçin.", "This key has been revoked. Please contact us.");
            case "network":
                return Strings.localized("Sunucuya ulaşılamadı. İnternet bağlantınızı kontrol edin.", "Couldn't reach the server. Check your internet connection.");
            default:
                // Unknown codes are shown raw inside the text, e.g. "timeout" becomes "Couldn't
                // verify (timeout)" in English.
                return Strings.localized("Doğrulanamadı (" + error + ")", "Couldn't verify (" + error + ")");
        }
    }
}
