/*
 * Sends warning and error messages straight to android.util.Log under the given tag.
 */
package util;

import android.util.Log;

/** Stand-in for CameraX's Logger. */
public final class Logger {
    private Logger() {}

    public static void w(String tag, String message) { Log.w(tag, message); }

    public static void e(String tag, String message) { Log.e(tag, message); }
}
