// Stand-in for Google Identity's Identity entry point. getAuthorizationClient gives a client that
// grants every authorization at once with one access token, taken from the JVM system property
// "barkodlusatis.signin.token" (default "standin-drive-token"); no consent screen.
// getAuthorizationResultFromIntent reads the token from the extra EXTRA_TOKEN.
package com.google.android.gms.auth.api.identity;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class Identity {
    public static final String EXTRA_TOKEN = "standin.access_token";

    private Identity() {}

    public static AuthorizationClient getAuthorizationClient(Context context) {
        return new AuthorizationClient() {
            @Override
            public Task<AuthorizationResult> authorize(AuthorizationRequest request) {
                TaskCompletionSource<AuthorizationResult> source = new TaskCompletionSource<>();
                if (request.getRequestedScopes() == null || request.getRequestedScopes().isEmpty()) {
                    source.setException(new IllegalArgumentException("no scopes"));
                } else {
                    source.setResult(new AuthorizationResult(System.getProperty("barkodlusatis.signin.token", "standin-drive-token"), null));
                }
                return source.getTask();
            }

            @Override
            public AuthorizationResult getAuthorizationResultFromIntent(Intent data) {
                String token = data == null ? null : data.getStringExtra(EXTRA_TOKEN);
                if (token == null) throw new IllegalStateException("Authorization was not granted");
                return new AuthorizationResult(token, null);
            }
        };
    }
}
