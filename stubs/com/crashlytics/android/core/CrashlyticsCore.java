/*
 * Stand-in for the crash-report SDK (not served): only what MainActivity, TaskActivity and
 * ErrorHandler call. It records nothing remote: reported throwables go to the log.
 */
package com.crashlytics.android.core;

import android.util.Log;

/** The core that takes reported throwables. */
public class CrashlyticsCore {
    private static final CrashlyticsCore instance = new CrashlyticsCore();

    public static CrashlyticsCore getInstance() {
        return instance;
    }

    public void logException(Throwable throwable) {
        Log.e("CrashReport", "Reported", throwable);
    }

    public static class Builder {
        /**
         * The flag is ignored here; in CrashlyticsCore true turns reporting off.
         */
        public Builder disabled(boolean disabled) {
            return this;
        }

        public CrashlyticsCore build() {
            return instance;
        }
    }
}
