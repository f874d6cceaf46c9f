/*
 * Passes each Logger call straight to android.util.Log at the matching level (debug, warning,
 * error), keeping the tag, the message and the error's stack trace as given.
 */
package com.dalnolin.mediakit.logger;

import android.util.Log;

/**
 * Writes to android.util.Log.
 */
public class AndroidLogger implements Logger {
    @Override
    public void debug(String tag, String message) {
        Log.d(tag, message);
    }

    @Override
    public void warning(String tag, String message) {
        Log.w(tag, message);
    }

    @Override
    public void error(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
