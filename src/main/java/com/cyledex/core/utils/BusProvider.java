/*
 * Keeps one Otto bus for the whole process. Posters and subscribers meet on it because they all go
 * through getBus. register and unregister wrap the bus and swallow its IllegalArgumentException.
 */
package com.cyledex.core.utils;

import android.content.Context;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

public class BusProvider {

    /**
     * Public, so any code can replace or clear it; getBus builds a new bus only while this is
     * null.
     */
    public static Bus bus;

    /**
     * Creates the bus lazily on first use; ThreadEnforcer.ANY lets any thread post or register.
     */
    public static Bus getBus() {
        if(bus == null) {
            bus = new Bus(ThreadEnforcer.ANY);
        }
        return bus;
    }

    public static void register(Context context) {
        // An IllegalArgumentException from the bus is printed, not rethrown, so callers never see
        // it.
        try {
            getBus().register(context);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
    public static void unregister(Context context) {
        try {
            // Otto throws IllegalArgumentException when asked to unregister an object it does not
            // hold, such as on a second unregister call; here that exception is printed and
            // swallowed.
            getBus().unregister(context);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
}
