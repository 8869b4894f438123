/*
 * Runs the app once against the local enquiry server on port 8765 and waits until a session cookie
 * is stored. It then prints the toolbar title, the Home tile count and titles, and the server
 * address, and stops the server.
 */
package com.cyledex;

import android.support.v7.widget.RecyclerView;

import com.cyledex.base.AppRun;
import com.cyledex.base.features.FeatureItem;
import com.cyledex.core.utils.Preferences;
import com.irobotz.pnrstatuspro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start example (README): the stand-in server on port 8765, MainActivity launched under
 * Robolectric, and what the home screen shows printed. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        AppRun app = new AppRun(8765);
        // The cookieinfo preference stays empty until the session answer is handled, so this
        // blocks for up to await's ten seconds.
        AppRun.await(() -> !Preferences.getString("cookieinfo").isEmpty());
        System.out.println("Toolbar: " + app.activity.getSupportActionBar().getTitle());
        RecyclerView tiles = app.activity.findViewById(R.id.recyclerViewProduct);
        System.out.println("Home shows " + tiles.getAdapter().getItemCount() + " features:");
        // A new FeatureItem's list gives the titles in the same order AppRun.openFeature uses to
        // find tile positions.
        for (FeatureItem feature : new FeatureItem().getFeatures()) {
            System.out.println("  " + feature.getTitle());
        }
        System.out.println("Session from " + app.server.url() + " stored: " + Preferences.getString("cookieinfo"));
        app.stop();
    }
}
