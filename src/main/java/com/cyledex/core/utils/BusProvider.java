package com.cyledex.core.utils;

import android.content.Context;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

public class BackgroundServiceManager {

    public static Bus service;

    /**
     * Creates the bus lazily on first use; ThreadEnforcer.ANY lets any thread post or register.
     */
    public static Bus getService() {
        if(service == null) {
            service = new Bus(ThreadEnforcer.ANY);
        }
        return service;
    }

    public static void start(Context context) {
        // An IllegalArgumentException from the bus is printed, not rethrown, so callers never see
        // it.
        try {
            getService().register(context);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
    public static void stop(Context context) {
        try {
            getService().unregister(context);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
}
