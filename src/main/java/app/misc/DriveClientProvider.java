package app.misc;

import android.content.Context;

import com.google.android.gms.auth.api.identity.AuthorizationClient;
import com.google.android.gms.auth.api.identity.Identity;

/** Gives the Google Identity authorization client used to get Drive access. */
public final class DriveClientProvider {
    private DriveClientProvider() {
    }

    public static AuthorizationClient get(Context ctx) {
        return Identity.getAuthorizationClient(ctx);
    }
}
