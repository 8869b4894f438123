/*
 * Stand-in for the crash-report SDK (not served): only what MainActivity, TaskActivity and
 * ErrorHandler call. It records nothing remote: reported throwables go to the log.
 */
package io.fabric.sdk.android;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

/** Starts the kits; there is nothing to start here. */
public class Fabric {
    /**
     * Empty in this stub and returns nothing, unlike Fabric, which initializes the given kits and
     * returns its instance.
     */
    public static void with(Context context, Crashlytics kit) {
    }
}
