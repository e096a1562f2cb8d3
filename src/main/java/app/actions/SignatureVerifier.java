/*
 * Checks the app's signing identity against a fixed set of accepted SHA-256 certificate hashes and
 * warns the user when it does not match. getSigningHash computes the hex digest of the first
 * signer that PackageManager reports, which a caller can look up in OFFICIAL_SIGNATURES. On a
 * mismatch, showUnofficialWarning shows a dialog with one button leading to the download site, and
 * DismissAction runs when that dialog closes.
 */
package app.actions;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import android.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import app.misc.Strings;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Collections;
import java.util.Set;

public abstract class SignatureVerifier {
  /**
   * Holds a lowercase hex digest, the same form getSigningHash returns, so a direct contains check
   * can compare them.
   */
  public static final Set OFFICIAL_SIGNATURES = Collections.singleton("1c67ac709edcb4e830f816bafd27e7da4176d78b2acdf01c3bc6a06fb31c018a");

  public static void showUnofficialWarning(AppCompatActivity act) {
    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(act);
    String title = Strings.localized("Resmî olmayan sürüm", "Unofficial version");
    AlertDialog.Builder params = dialogBuilder;
    params.setTitle(title);
    String message = Strings.localized("Bu uygulama Acme Yazılım'ın resmî sürümü değil (imza doğrulanamadı). Güvenliğiniz ve güncellemeler için resmî sürümü downloads.example adresinden indirin.", "This app is not the official Acme Yazılım version (its signature could not be verified). For your security and for updates, download the official version from downloads.example.");
    params.setMessage(message);
    // With cancelling off, back presses and outside taps do not close the dialog, which leaves the
    // button as the way out.
    params.setCancelable(false);
    dialogBuilder.setPositiveButton(Strings.localized("Resmî siteye git", "Go to the official site"), new DialogClickHandler(3, act));
    params.setOnDismissListener(new DismissAction(act, 0));
    dialogBuilder.show();
  }

  // SHA-256 of the first signing certificate as lowercase hex, or null if it cannot be read
  public static String getSigningHash(Context ctx) {
    String joinedString;
    Signature[] sigs;
    try {
      PackageManager packageManager = ctx.getPackageManager();
      PackageInfo packageInfo = packageManager.getPackageInfo(ctx.getPackageName(), 134217728);
      if (packageInfo.signingInfo != null) {
        sigs = packageInfo.signingInfo.getApkContentsSigners();
      } else {
        sigs = null;
      }
      // Only the first signer is hashed, and any further signers are ignored.
      if (sigs != null && sigs.length != 0) {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        byte[] digestResult = digest.digest(sigs[0].toByteArray());
        Appendable appendable = new StringBuilder();
        int index = 0;
        int len = digestResult.length;
        for (int i = 0; i < len; i++) {
          byte value = digestResult[i];
          index++;
          if (index > 1) {
            appendable.append("");
          }

          // %02x pads each byte to two digits and treats it as unsigned, so byte -1 gives "ff" and
          // 10 gives "0a". The 32 digest bytes therefore yield 64 characters.
          String hex = String.format("%02x", Arrays.copyOf(new Object[]{value}, 1));
          appendable.append(hex);
        }

        appendable.append("");
        return appendable.toString();
      } else {
        joinedString = null;
      }
    } catch (Exception e) {
      joinedString = null;
    }
    return joinedString;
  }
}
