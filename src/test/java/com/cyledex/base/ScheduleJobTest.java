/*
 * Drives the train schedule screen end to end under Robolectric, starting each test from
 * AppRun.ready with the schedule feature opened in start. Tests act through AppRun's type, click
 * and await helpers and check either the shown views or the offline schedule rows read through
 * Train. The first test follows one schedule from fetch to save, then reopens it with the server
 * stopped, then deletes it. The others cover a reply that lands after the activity stopped, a
 * result delivered by hand with no run days, and an unknown train number.
 */
package com.cyledex.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.cyledex.core.models.Train;
import com.cyledex.core.models.responses.Station;
import com.cyledex.core.models.responses.TrainHeader;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.irobotz.pnrstatuspro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

/** J6: a train's schedule, kept offline, opened again from the saved list without the server. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleJobTest {

    private AppRun app;

    @Before
    public void start() throws Exception {
        app = AppRun.ready();
        app.openFeature(R.string.feature_train_schedule);
    }

    @After
    public void stop() {
        app.stop();
    }

    /**
     * Waits for the fragment tagged ViewTrainScheduleFragment and its list; used after both the
     * network fetch and the offline reopen.
     */
    private void awaitSchedule() {
        app.awaitList("ViewTrainScheduleFragment", R.id.recyclerViewTrainSchedule);
    }

    @Test
    public void aScheduleIsShownSavedAndOpenedOfflineFromTheSavedList() {
        app.type(R.id.autoCompleteTextViewTrainNo, "12951 - Mumbai Rajdhani");
        app.click(R.id.buttonGetDetails);
        awaitSchedule();
        assertEquals("12951", app.shown(R.id.textViewTrainNo));
        assertEquals("Rajdhani", app.shown(R.id.textViewTrainType));
        // Seven day names are expected, one for each day the train runs.
        assertEquals("Mon Tue Wed Thu Fri Sat Sun", app.shown(R.id.textViewRunsOn));
        assertEquals(6, ((RecyclerView) app.view(R.id.recyclerViewTrainSchedule)).getAdapter().getItemCount());
        // Rows count from zero, so this reads the arrival label of the third of the six stops.
        assertEquals("Arr 21:06", AppRun.text(app.row(R.id.recyclerViewTrainSchedule, 2), R.id.textViewArrTime));

        // The refresh runs before the pager moves to page 1 and the looper is idled, so the saved
        // list is read after the schedule was stored.
        app.back();
        app.activity.onRefresh();
        ((ViewPager) app.view(R.id.viewPager)).setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        assertEquals("12951", AppRun.text(app.row(R.id.fragment_list_train_recycler_view, 0), R.id.fragment_list_train_item_train_number));

        // With the server stopped, the reopen below can only succeed from the locally kept
        // schedule.
        app.server.stop();
        app.row(R.id.fragment_list_train_recycler_view, 0).performClick();
        awaitSchedule();
        assertEquals("12951", app.shown(R.id.textViewTrainNo));

        app.back();
        // Delete asks for confirmation; the positive button must be pressed and the looper idled
        // before the store reads empty.
        app.row(R.id.fragment_list_train_recycler_view, 0).findViewById(R.id.fragment_list_train_item_delete_image_view).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(Train.getOfflineSchedules().isEmpty());
    }

    @Test
    public void aScheduleArrivingAfterTheAppWentToTheBackgroundIsStillSaved() {
        app.type(R.id.autoCompleteTextViewTrainNo, "12951 - Mumbai Rajdhani");
        // The activity is paused, saves its state and stops before the click, so the reply arrives
        // with no visible screen.
        app.controller.pause().saveInstanceState(new Bundle()).stop();
        app.click(R.id.buttonGetDetails);
        // No view is checked; the only proof is that the offline schedule list stops being empty.
        AppRun.await(() -> !Train.getOfflineSchedules().isEmpty());
    }

    @Test
    public void searchingAScheduleWithoutRunsLeavesItsEmptyList() {
        // Builds a result by hand with a seven-character runs-on string and one station parsed by
        // Gson, then passes null as the second argument to onScheduleResult.
        TrainHeader header = new TrainHeader();
        header.setTrainNo("12951");
        header.setRunsOn("1111111");
        ArrayList<Station> stations = new Gson().fromJson("[{\"stnCode\":\"BRC\",\"stnName\":\"Vadodara Jn\"}]",
                new TypeToken<ArrayList<Station>>() {}.getType());
        app.activity.onScheduleResult(header, null, stations);
        // The null check comes first because the view may not exist yet when await polls.
        AppRun.await(() -> app.view(R.id.textViewTrainNo) != null && "12951".equals(app.shown(R.id.textViewTrainNo)));

        ((SearchView) ((Toolbar) app.view(R.id.toolbar)).getMenu().findItem(R.id.action_search).getActionView()).setQuery("BRC", false);
        // After the search query is set, the schedule list still has no adapter.
        assertNull(((RecyclerView) app.view(R.id.recyclerViewTrainSchedule)).getAdapter());
    }

    @Test
    public void anUnknownTrainShowsTheServersMessage() {
        // An unknown number must bring the server's message in a snackbar and leave no offline
        // schedule behind.
        app.type(R.id.autoCompleteTextViewTrainNo, "99999");
        app.click(R.id.buttonGetDetails);
        AppRun.await(() -> app.snackbar() != null);
        assertEquals("Train 99999 not found.", app.snackbar());
        assertTrue(Train.getOfflineSchedules().isEmpty());
    }
}
