/*
 * Logs a throwable under the tag ErrorHandler and records it with Crashlytics as a non-fatal
 * exception.
 */
package com.cyledex.base.util;

import android.util.Log;

import com.crashlytics.android.core.CrashlyticsCore;

/**
 * Reports a caught error the way TaskActivity.handleError does: to the log and to the crash
 * reporter, without showing it.
 */
public class ErrorHandler {

    public static void reportError(Throwable t, String message) {
        // A null message falls back to the throwable's string form, its class name and message.
        Log.e("ErrorHandler", message == null ? String.valueOf(t) : message, t);
        CrashlyticsCore.getInstance().logException(t);
    }
}
