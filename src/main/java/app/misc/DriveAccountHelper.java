package app.misc;

import android.content.Context;

import com.google.android.gms.auth.api.identity.AuthorizationRequest;
import com.google.android.gms.auth.api.identity.AuthorizationResult;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.Task;

import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Drive access for background work: the drive.file access token, or null when not connected or not granted. Blocks; call off the UI thread. */
public final class DriveAccountHelper {
    public static final String DRIVE_FILE_SCOPE = "https://www.googleapis.com/auth/drive.file";

    private DriveAccountHelper() {
    }

    public static String accessToken(Context ctx) {
        if (!ctx.getSharedPreferences("drive", 0).getBoolean("bagli", false)) {
            return null;
        }
        try {
            AuthorizationRequest request = new AuthorizationRequest(Collections.singletonList(new Scope(1, DRIVE_FILE_SCOPE)), null, false, false, null, null, null, false, null);
            Task<AuthorizationResult> task = DriveClientProvider.get(ctx).authorize(request);
            CountDownLatch done = new CountDownLatch(1);
            task.addOnSuccessListener(Runnable::run, value -> done.countDown());
            task.addOnFailureListener(Runnable::run, error -> done.countDown());
            done.await(30, TimeUnit.SECONDS);
            if (!task.isSuccessful()) {
                return null;
            }
            AuthorizationResult result = task.getResult();
            // A result that still needs the consent screen gives no token in the background.
            return result.hasResolution() ? null : result.getAccessToken();
        } catch (Exception e) {
            return null;
        }
    }
}
