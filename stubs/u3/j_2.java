// Stand-in for Google Identity's AuthorizationClient (obfuscated u3.j_2; Google sign-in can't be
// had here). Every authorization is granted at once with one access token, taken from the JVM
// system property "barkodlusatis.signin.token" (default "standin-drive-token"); no consent
// screen. c = authorize, setAccount = getAuthorizationResultFromIntent.
package u3;

import android.content.Intent;

import com.google.android.gms.auth.api.identity.AuthorizationRequest;

import d3.IntentResult;

public final class j_2 {
    public static final String EXTRA_TOKEN = "standin.access_token";

    public d4.i_2 c(AuthorizationRequest request) {
        d4.i_2 task = new d4.i_2();
        if (request.getRequestedScopes() == null || request.getRequestedScopes().isEmpty()) {
            task.g(new IllegalArgumentException("no scopes"));
        } else {
            task.setResult(new IntentResult(System.getProperty("barkodlusatis.signin.token", "standin-drive-token"), null));
        }
        return task;
    }

    public IntentResult setAccount(Intent data) {
        String token = data == null ? null : data.getStringExtra(EXTRA_TOKEN);
        if (token == null) throw new IllegalStateException("Authorization was not granted");
        return new IntentResult(token, null);
    }
}
