/*
 * Covers the station searches on a ready AppRun: trains between two stations, and arrivals and
 * departures at one station. After the request is sent, each test takes a latch from
 * AppRun.holdTasks, waits for the result fragment and disturbs the screen while the latch is held.
 * Then it hands the latch to leaveAndReturn or counts it down, and waits for the list.
 */
package com.cyledex.base;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.irobotz.pnrstatuspro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Clock;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.concurrent.CountDownLatch;

/** J7 trains between stations and J8 arrivals/departures, against the stand-in's timetables. */
@RunWith(RobolectricTestRunner.class)
public class StationJobsTest {

    private AppRun app;

    @Before
    public void start() throws Exception {
        app = AppRun.ready();
    }

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void directTrainsBetweenTwoStationsAreListed() {
        app.openFeature(R.string.feature_train_between_stations);
        // Clicking with an empty source must set the source field's error to the app's own string.
        app.click(R.id.buttonGetDetails);
        assertEquals(app.activity.getString(R.string.error_src_station_empty),
                ((TextInputLayout) app.view(R.id.textInputLayoutSrcStation)).getError().toString());

        app.type(R.id.autoCompleteTextViewSrcStation, "NDLS - New Delhi");
        app.type(R.id.autoCompleteTextViewDstnStation, "BPL - Bhopal Jn");
        // The click goes straight to the view, and the latch is taken only after it.
        app.view(R.id.buttonGetDetails).performClick();
        CountDownLatch held = AppRun.holdTasks();
        AppRun.await(() -> app.fragment("ListTrainBetweenStationsFragment") != null);
        app.leaveAndReturn(held);
        app.awaitList("ListTrainBetweenStationsFragment", R.id.recyclerViewTrainBetweenStations);

        // Two trains are expected for this pair: the first row labelled by number and name, the
        // second departing NDLS at 22:30.
        assertEquals("2 trains", app.shown(R.id.textViewTotalTrains));
        assertEquals("12002 - Bhopal Shatabdi", AppRun.text(app.row(R.id.recyclerViewTrainBetweenStations, 0), R.id.textViewTrainNo));
        assertEquals("Dep NDLS 22:30", AppRun.text(app.row(R.id.recyclerViewTrainBetweenStations, 1), R.id.textViewDepTime));
    }

    @Test
    public void arrivalsAndDeparturesWithinTheHoursAreListed() {
        // Fixing the server's clock at 06:00 in the system zone makes the hour window, and so the
        // count of 3, the same whenever the test runs.
        app.server.clock = Clock.fixed(LocalDateTime.of(2026, 12, 16, 6, 0).atZone(ZoneId.systemDefault()).toInstant(), ZoneId.systemDefault());
        app.openFeature(R.string.feature_arrival_departures);
        app.type(R.id.autoCompleteTextViewSrcStation, "NDLS - New Delhi");
        app.view(R.id.buttonGetDetails).performClick();
        CountDownLatch held = AppRun.holdTasks();
        AppRun.await(() -> app.fragment("ListArrivalDepartureFragment") != null);
        ((SearchView) ((Toolbar) app.view(R.id.toolbar)).getMenu().findItem(R.id.action_search).getActionView()).setQuery("Bhopal", false);
        held.countDown();
        app.awaitList("ListArrivalDepartureFragment", R.id.recyclerViewBetweenArrDep);

        // Three trains are shown, with the Bhopal train first.
        assertEquals("3 trains", app.shown(R.id.textViewTotalTrains));
        assertEquals("12002 - Bhopal Shatabdi", AppRun.text(app.row(R.id.recyclerViewBetweenArrDep, 0), R.id.textViewTrainNo));
    }
}
