package com.zalrator.utils.logger;

/**
 * The app's log: writes to android.util.Log with the given tag. A null tag or message is written
 * as "null" so that a missing exception message never makes logging itself fail.
 */
public class Log {

    public static void debug(String tag, String message) {
        android.util.Log.d(String.valueOf(tag), String.valueOf(message));
    }

    public static void info(String tag, String message) {
        android.util.Log.i(String.valueOf(tag), String.valueOf(message));
    }

    public static void error(String tag, String message) {
        android.util.Log.e(String.valueOf(tag), String.valueOf(message));
    }

    public static void error(String tag, String message, Throwable throwable) {
        android.util.Log.e(String.valueOf(tag), String.valueOf(message), throwable);
    }
}
