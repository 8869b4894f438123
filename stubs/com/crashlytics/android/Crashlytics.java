/*
 * Stand-in for the crash-report SDK (not served): only what MainActivity, TaskActivity and
 * ErrorHandler call. It records nothing remote: reported throwables go to the log.
 */
package com.crashlytics.android;

import com.crashlytics.android.core.CrashlyticsCore;

/** The crash-report kit, configured with its core. */
public class Crashlytics {

    public static class Builder {
        /**
         * The core is ignored here; Crashlytics's builder keeps it.
         */
        public Builder core(CrashlyticsCore core) {
            return this;
        }

        public Crashlytics build() {
            return new Crashlytics();
        }
    }
}
