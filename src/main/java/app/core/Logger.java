/*
 * Writes the app's messages to Logcat under one fixed tag: log at info level and debug at debug
 * level.
 */
package app.core;

import android.util.Log;

/**
 * The app's log, written to android.util.Log.
 */
public final class Logger {
    private static final String TAG = "SimulatedFinancial";

    private Logger() {
    }

    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }
}
