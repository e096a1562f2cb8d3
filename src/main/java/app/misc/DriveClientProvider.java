package app.misc;

import android.content.Context;

/** Gives the Google Identity authorization client used to get Drive access. */
public final class DriveClientProvider {
    private DriveClientProvider() {
    }

    public static u3.j_2 get(Context ctx) {
        return new u3.j_2();
    }
}
