/*
 * Covers PNR status through the PNR enquiry screen of a ready app. Asking for a known number opens
 * the status screen and saves the PNR along with an offline copy of the answer. The saved list
 * opens and deletes entries, and an empty or unknown number is refused. With the server stopped,
 * the saved copy is shown. Requests go through the typed field and the Get details button. Results
 * are read from the status fragment's views, PNR.getAllPnrs and OfflinePnr.fetchResponse.
 */
package com.cyledex.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.Toolbar;

import android.widget.TextView;

import com.cyledex.base.content.PnrStatusDetailFragment;
import com.cyledex.core.models.OfflinePnr;
import com.cyledex.core.models.PNR;
import com.cyledex.core.models.responses.PNRStatusResponse;
import com.google.gson.Gson;
import com.irobotz.pnrstatuspro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J2 and J3: PNR status from the PNR enquiry tabs, the saved list, and the offline fallback. */
@RunWith(RobolectricTestRunner.class)
public class PnrJobsTest {

    private AppRun app;

    @Before
    public void start() throws Exception {
        app = AppRun.ready();
        app.openFeature(R.string.feature_pnr_enquiry);
    }

    @After
    public void stop() {
        app.stop();
    }

    private void askPnr(String number) {
        app.type(R.id.autoCompleteTextViewPnr, number);
        app.click(R.id.buttonGetDetails);
    }

    private void awaitDetail() {
        // The status fragment can exist before its views are filled, so the wait is for a
        // non-empty PNR number.
        AppRun.await(() -> app.fragment("ViewPNRStatusFragment") != null && app.view(R.id.fragment_view_pnr_journey_pnr_number) != null
                && !app.shown(R.id.fragment_view_pnr_journey_pnr_number).isEmpty());
    }

    @Test
    public void aKnownPnrOpensItsStatusAndIsSaved() {
        askPnr("4512345678");
        awaitDetail();

        assertEquals("4512345678", app.shown(R.id.fragment_view_pnr_journey_pnr_number));
        assertTrue(app.shown(R.id.fragment_view_pnr_journey_train_name).contains("Mumbai Rajdhani"));
        assertEquals("BRC - Vadodara Jn", app.shown(R.id.fragment_view_pnr_journey_boarding_point));
        assertEquals("3A", app.shown(R.id.fragment_view_pnr_journey_class));
        assertEquals(2, ((android.support.v7.widget.RecyclerView) app.view(R.id.fragment_view_pnr_passenger_recycler_view)).getAdapter().getItemCount());
        // One PNR is saved, and its offline copy holds the raw answer, which includes the text RAC
        // 3.
        assertEquals(1, PNR.getAllPnrs().size());
        OfflinePnr offline = new OfflinePnr();
        offline.setPnrNumber("4512345678");
        assertTrue(offline.fetchResponse().contains("RAC 3"));
    }

    @Test
    public void aStatusWithoutJourneyIsSharedWithoutIt() {
        // A status holding only its number is handed straight to the activity with null and -1.
        // The share title falls back to the plain PNR status text.
        app.activity.onPnrStatus(new Gson().fromJson("{\"pnrNumber\":\"4512345678\"}", PNRStatusResponse.class), null, -1);
        AppRun.await(() -> app.fragment("ViewPNRStatusFragment") != null && app.view(R.id.toolbar) != null);
        app.fragment("ViewPNRStatusFragment").onOptionsItemSelected(
                ((Toolbar) app.view(R.id.toolbar)).getMenu().findItem(R.id.action_share_status));
        AppRun.await(() -> shadowOf(app.activity).peekNextStartedActivity() != null);
        assertEquals("PNR status", shadowOf(app.activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TITLE));
    }

    @Test
    public void emptyAndUnknownPnrsAreRefused() {
        askPnr("");
        assertEquals(app.activity.getString(R.string.error_pnr_empty),
                ((android.support.design.widget.TextInputLayout) app.view(R.id.textInputLayoutPnr)).getError().toString());

        askPnr("1111111111");
        AppRun.await(() -> app.snackbar() != null);
        assertEquals("PNR 1111111111 not found or flushed.", app.snackbar());
        // A not-found answer opens no status screen and saves nothing.
        assertNull(app.fragment("ViewPNRStatusFragment"));
        assertTrue(PNR.getAllPnrs().isEmpty());
    }

    @Test
    public void offlineTheSavedStatusOpens() {
        askPnr("4512345678");
        awaitDetail();
        app.back();
        // The first ask stored an offline copy, so with the server stopped the second ask must be
        // served from it.
        app.server.stop();

        askPnr("4512345678");
        awaitDetail();

        assertEquals("4512345678", app.shown(R.id.fragment_view_pnr_journey_pnr_number));
        // The offline notice can come after the details are bound, so the test waits for it as
        // well.
        AppRun.await(() -> app.activity.getString(R.string.pnr_status_loaded_offline).equals(app.snackbar()));
    }

    @Test
    public void savedPnrsAreListedOpenedAndDeleted() {
        askPnr("4512345678");
        awaitDetail();
        app.back();
        // A second PNR is saved directly, and onPnrRefresh reloads the saved list, which is page 1
        // of the view pager.
        new PNR("12002", "Bhopal Shatabdi", "2209876543", "NDLS - New Delhi", "BPL - Bhopal Jn", "16 Dec 2026", 1).save();
        app.activity.onPnrRefresh();
        ((android.support.v4.view.ViewPager) app.view(R.id.viewPager)).setCurrentItem(1);

        AppRun.await(() -> ((android.support.v7.widget.RecyclerView) app.view(R.id.fragment_list_pnr_recycler_view)).getAdapter().getItemCount() == 2);
        // The directly saved PNR is listed second, after the one fetched from the server.
        android.view.View second = app.row(R.id.fragment_list_pnr_recycler_view, 1);
        assertEquals("2209876543", AppRun.text(second, R.id.fragment_list_pnr_item_pnr_number));
        assertEquals("12002 - Bhopal Shatabdi", AppRun.text(second, R.id.fragment_list_pnr_item_train_details));

        second.performClick();
        awaitDetail();
        assertEquals("2209876543", app.shown(R.id.fragment_view_pnr_journey_pnr_number));
        app.back();

        // Deleting the first row asks for confirmation. Accepting removes both the saved PNR and
        // its offline copy.
        app.row(R.id.fragment_list_pnr_recycler_view, 0).findViewById(R.id.fragment_list_pnr_item_delete).performClick();
        android.app.AlertDialog confirm = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(confirm);
        confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();

        assertEquals(1, PNR.getAllPnrs().size());
        OfflinePnr offline = new OfflinePnr();
        offline.setPnrNumber("4512345678");
        assertNull(offline.fetchResponse());
    }
}
