/*
 * Thin static wrappers over android.util.Log for debug, info and error output; debug first runs
 * String.format with exactly one argument.
 */
package logutil;

import android.util.Log;

public final class LogUtil {
    public static void debug(String tag, String format, Object arg) {
        Log.d(tag, String.format(format, arg));
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void error(String tag, String message, Throwable thrown) {
        Log.e(tag, message, thrown);
    }
}
