package com.cyledex.base;

import com.cyledex.base.activity.MainActivity;
import com.cyledex.core.utils.AppCache;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import enquiryserver.EnquiryServer;

/**
 * Starts the stand-in enquiry server, points the app at it and launches MainActivity, as the
 * start example does; then lets the app's background tasks and main looper run until a condition
 * holds.
 */
public class AppRun {

    public final EnquiryServer server;
    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;

    public AppRun() throws Exception {
        this(0);
    }

    public AppRun(int port) throws Exception {
        server = EnquiryServer.start(port);
        AppCache.baseApiUrl = server.url();
        AppCache.apiKey = "local-test-key";
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /**
     * Idles the main looper until the condition holds (at most ten seconds).
     */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public void stop() {
        server.stop();
    }
}
