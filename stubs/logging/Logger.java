// Stand-in for the ad SDK's log, which is not served: writes to the Android log.
package logging;

import android.util.Log;

public final class Logger {
    public static void warn(String message, Throwable thrown) {
        Log.w("Ads", message, thrown);
    }

    public static void error(String message, Throwable thrown) {
        Log.e("Ads", message, thrown);
    }
}
