// Stand-in for Google Identity's AuthorizationResult (obfuscated d3.IntentResult): the granted
// access token, or a PendingIntent when the user still has to consent.
package d3;

import android.app.PendingIntent;

public final class IntentResult {
    public final String accessToken;
    public final PendingIntent pendingIntent;

    public IntentResult(String accessToken, PendingIntent pendingIntent) {
        this.accessToken = accessToken;
        this.pendingIntent = pendingIntent;
    }
}
