// Stand-in for Google Identity's AuthorizationResult: the granted access token, or a PendingIntent
// when the user still has to consent (hasResolution).
package com.google.android.gms.auth.api.identity;

import android.app.PendingIntent;

public final class AuthorizationResult {
    private final String accessToken;
    private final PendingIntent pendingIntent;

    public AuthorizationResult(String accessToken, PendingIntent pendingIntent) {
        this.accessToken = accessToken;
        this.pendingIntent = pendingIntent;
    }

    public String getAccessToken() { return accessToken; }

    public PendingIntent getPendingIntent() { return pendingIntent; }

    public boolean hasResolution() { return pendingIntent != null; }
}
