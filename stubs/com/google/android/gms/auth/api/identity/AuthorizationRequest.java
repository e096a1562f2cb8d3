// Stand-in for Google Identity's AuthorizationRequest: only the requested scopes are kept.
package com.google.android.gms.auth.api.identity;

import android.accounts.Account;
import android.os.Bundle;

import com.google.android.gms.common.api.Scope;

import java.util.List;

public final class AuthorizationRequest {
    private final List<Scope> requestedScopes;

    /**
     * Only the scopes are kept here; Play services' class also keeps every other argument.
     */
    public AuthorizationRequest(List<Scope> requestedScopes, String serverClientId, boolean serverAuthCodeRequested,
            boolean idTokenRequested, Account account, String hostedDomain, String sessionId,
            boolean forceCodeForRefreshToken, Bundle resourceParameters) {
        this.requestedScopes = requestedScopes;
    }

    public List<Scope> getRequestedScopes() { return requestedScopes; }
}
