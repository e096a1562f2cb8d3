// Stand-in for Google Identity's AuthorizationClient (Google sign-in can't be had here). The one
// implementation, from Identity.getAuthorizationClient, grants every authorization at once.
package com.google.android.gms.auth.api.identity;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

public interface AuthorizationClient {
    Task<AuthorizationResult> authorize(AuthorizationRequest request);

    AuthorizationResult getAuthorizationResultFromIntent(Intent data);
}
