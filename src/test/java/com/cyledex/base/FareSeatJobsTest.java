/*
 * Exercises fare enquiry, seat availability and the seat map through a ready app. Forms are filled
 * by setting text directly and submitted with button clicks. The tests then wait for the result
 * fragment, found by tag, to show its list with an adapter, and read its rows through AppRun.row.
 * Sharing is triggered by handing the toolbar's share item to the fragment and reading the chooser
 * intent the activity starts.
 */
package com.cyledex.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.Spinner;
import android.widget.TextView;

import com.cyledex.core.models.responses.FareEnquiry;
import com.cyledex.core.utils.Preferences;
import com.google.gson.Gson;
import com.irobotz.pnrstatuspro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** J9 fare enquiry, J10 seat availability (train picked in SearchTrainsDialog), J17 seat map. */
@RunWith(RobolectricTestRunner.class)
public class FareSeatJobsTest {

    private AppRun app;

    @Before
    public void start() throws Exception {
        // ready returns only after the session cookie is stored, so every test starts signed in on
        // Home.
        app = AppRun.ready();
    }

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void faresAreComputedForTheClassAndShared() {
        app.openFeature(R.string.feature_fare_enquiry);
        // The text is the full "number - name" form, which the share title later repeats.
        app.type(R.id.autoCompleteTextViewTrainNo, "12951 - Mumbai Rajdhani");
        app.type(R.id.autoCompleteTextViewSrcStation, "MMCT - Mumbai Central");
        app.type(R.id.autoCompleteTextViewDstnStation, "NDLS - New Delhi");
        app.type(R.id.autoCompleteTextViewDate, "20/12/2026");
        app.click(R.id.buttonGetDetails);
        app.awaitList("ViewFareEnquiryFragment", R.id.recyclerViewFares);

        assertEquals("1386 Km", app.shown(R.id.textViewDistance));
        // AC 3 tier: 1.8 x 1386 km = 2495, reservation 40, GST 5 % = 127.
        assertEquals(4, ((RecyclerView) app.view(R.id.recyclerViewFares)).getAdapter().getItemCount());
        // Row 3 is AC 3 tier: 2495 base plus 40 reservation plus 127 GST makes 2662.
        assertEquals("Rs. 2662", AppRun.text(app.row(R.id.recyclerViewFares, 3), R.id.textViewAmount));

        // The share item is passed to the fragment directly instead of being clicked on the
        // toolbar.
        app.fragment("ViewFareEnquiryFragment").onOptionsItemSelected(
                ((Toolbar) app.view(R.id.toolbar)).getMenu().findItem(R.id.action_share_status));
        AppRun.await(() -> shadowOf(app.activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(app.activity).getNextStartedActivity();
        assertEquals("Fare enquiry - 12951 - Mumbai Rajdhani", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser wraps the send intent, whose text carries the total fare line.
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains("Total fare: Rs. 2662"));
    }

    @Test
    public void aFareWithoutTrainTypeIsShownAndShared() {
        // A fare with only a train number and name is delivered straight to the activity. The
        // screen and the share title both work without a train type.
        app.activity.onFareResult(null, new Gson().fromJson("{\"trainNo\":\"12951\",\"trainName\":\"Mumbai Rajdhani\"}", FareEnquiry.class));
        AppRun.await(() -> app.fragment("ViewFareEnquiryFragment") != null && app.view(R.id.textViewTrainNo) != null
                && "12951".equals(app.shown(R.id.textViewTrainNo)));
        app.fragment("ViewFareEnquiryFragment").onOptionsItemSelected(
                ((Toolbar) app.view(R.id.toolbar)).getMenu().findItem(R.id.action_share_status));
        AppRun.await(() -> shadowOf(app.activity).peekNextStartedActivity() != null);
        assertEquals("Fare enquiry - 12951 - Mumbai Rajdhani", shadowOf(app.activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TITLE));
    }

    @Test
    public void seatsArePickedThroughTheTrainsBetweenTheStations() {
        app.openFeature(R.string.feature_seat_availability);
        app.type(R.id.autoCompleteTextViewSrcStation, "NDLS - New Delhi");
        app.type(R.id.autoCompleteTextViewDstnStation, "BPL - Bhopal Jn");
        app.click(R.id.buttonFindTrains);
        // The train dialog is found with its class name as the tag. Its list lives in the dialog's
        // window, not in the activity's.
        AppRun.await(() -> app.fragment("com.cyledex.base.dialog.SearchTrainsDialog") != null);
        DialogFragment dialog = (DialogFragment) app.fragment("com.cyledex.base.dialog.SearchTrainsDialog");
        RecyclerView trains = dialog.getDialog().findViewById(R.id.recyclerViewTrains);
        AppRun.await(() -> trains.findViewHolderForAdapterPosition(0) != null);
        // Picking the first train writes it into the train field in number - name form.
        trains.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("12002 - Bhopal Shatabdi", app.shown(R.id.autoCompleteTextViewTrainNo));

        app.type(R.id.autoCompleteTextViewDate, "16/12/2026");
        ((Spinner) app.view(R.id.spinnerClass2)).setSelection(4);
        app.click(R.id.buttonGetDetails);
        app.awaitList("ViewSeatAvailabilityFragment", R.id.recyclerViewSeats);

        assertEquals(6, ((RecyclerView) app.view(R.id.recyclerViewSeats)).getAdapter().getItemCount());
        // 16 Dec, day 350: 3A has 256 general seats, 88 booked; CC has 312, all booked.
        assertEquals("AVAILABLE 168", AppRun.text(app.row(R.id.recyclerViewSeats, 0), R.id.textViewClass1));
        assertEquals("WL 1", AppRun.text(app.row(R.id.recyclerViewSeats, 0), R.id.textViewClass2));
    }

    @Test
    public void theSeatMapHintsShowOnceAndTheCoachTypeCanChange() {
        app.openFeature(R.string.feature_seat_map);
        // Opening the seat map shows a hint dialog at once.
        AlertDialog hint = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(hint.isShowing());
        // Accepting the first hint clears its flag and sets the flag for the next hint, so the
        // zoom hint is not shown again.
        hint.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(Preferences.getBoolean("educate_zoom_in_feature_seatmap"));
        assertTrue(Preferences.getBoolean("educate_how_change_seatmap"));

        Spinner coaches = app.view(R.id.seatmap_spinner);
        // The coach spinner offers five types, and position 2 is AC 2 tier.
        assertEquals(5, coaches.getCount());
        coaches.setSelection(2);
        ShadowLooper.idleMainLooper();
        assertEquals("AC 2 Tier (2A)", coaches.getSelectedItem().toString());
    }
}
