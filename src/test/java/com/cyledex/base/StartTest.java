/*
 * Checks the launcher path with a plain new AppRun instead of the ready one, so the session
 * refresh can be seen finishing. One test waits for the stored cookie, then reads the title and
 * the feature tiles. The other shows and hides the progress dialog on the main thread and on a
 * worker thread and checks that it ends hidden.
 */
package com.cyledex.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cyledex.core.utils.Preferences;
import com.irobotz.pnrstatuspro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** J1: the launcher opens Home with every feature tile and refreshes the session. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private AppRun app;

    @Before
    public void start() throws Exception {
        app = new AppRun();
    }

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void homeShowsEveryFeatureAndTheSessionIsStored() {
        // A non-empty cookieinfo preference shows that the session was refreshed and stored; the
        // home checks run after it.
        AppRun.await(() -> !Preferences.getString("cookieinfo").isEmpty());

        assertEquals(app.activity.getString(R.string.app_name), app.activity.getSupportActionBar().getTitle());
        RecyclerView tiles = app.activity.findViewById(R.id.recyclerViewProduct);
        // Fourteen tiles are expected and the first must be PNR enquiry, so adding or reordering
        // tiles breaks this test.
        assertEquals(14, tiles.getAdapter().getItemCount());
        TextView firstTile = tiles.getChildAt(0).findViewById(R.id.featureName);
        assertEquals(app.activity.getString(R.string.feature_pnr_enquiry), firstTile.getText().toString());
    }

    @Test
    public void progressShownAndHiddenFromABackgroundThreadEndsHidden() throws Exception {
        // The dialog captured here is the one whose state is checked at the end.
        app.activity.showProgressDialog("Loading", null);
        Dialog progress = ShadowDialog.getLatestDialog();
        app.activity.hideProgressDialog();
        // The worker's calls may reach the main thread as posted work, so the thread is joined and
        // the main looper idled before asserting.
        Thread worker = new Thread(() -> {
            app.activity.showProgressDialog("Loading", null);
            app.activity.hideProgressDialog();
        });
        worker.start();
        worker.join();
        ShadowLooper.idleMainLooper();
        assertFalse(progress.isShowing());
    }
}
