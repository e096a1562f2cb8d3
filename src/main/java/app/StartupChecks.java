package app;

import app.actions.SignatureVerifier;
import app.actions.UpdateChecker;
import com.bradetor.barkodlusatis.MainActivity;

/**
 * Checks run from the home screen once the privacy notice and first-run setup are done: a copy
 * signed with another key gets the "unofficial version" warning (a signature that cannot be read
 * is let through, like an unknown install source), then the update check runs in the background
 * (silently unless manual; once per process).
 */
public final class StartupChecks {

    private StartupChecks() {
    }

    public static void run(MainActivity activity, boolean manual) {
        String hash = SignatureVerifier.getSigningHash(activity);
        if (hash != null && !SignatureVerifier.OFFICIAL_SIGNATURES.contains(hash)) {
            SignatureVerifier.showUnofficialWarning(activity);
            return;
        }
        UpdateChecker.checkForUpdate(activity, manual);
    }
}
