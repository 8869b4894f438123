/*
 * Follows the running-status feature from a typed train number to its list of runs, then to one
 * run's live stations. Along the way it checks dates, statuses, delays and the refresh request,
 * plus a header-less refresh and the error cases. Each test starts on the running-status screen of
 * a ready app. Expected dates come from a server clock fixed at noon on a chosen day.
 * AppRun.holdTasks holds the background tasks, so the activity can be paused, or the search view
 * can lose focus, while requests are pending.
 */
package com.cyledex.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.cyledex.core.models.responses.Rake;
import com.google.gson.Gson;
import com.irobotz.pnrstatuspro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Clock;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

/** J5: running status, train -> runs by start date -> live stations, refresh, and an unknown train. */
@RunWith(RobolectricTestRunner.class)
public class LiveStatusTest {

    private AppRun app;

    @Before
    public void start() throws Exception {
        app = AppRun.ready();
        app.openFeature(R.string.feature_train_running_status);
    }

    @After
    public void stop() {
        app.stop();
    }

    private static String day(LocalDate date, String pattern) {
        // The English locale keeps month names abbreviated in English, as the app shows them,
        // whatever the machine's default locale.
        return date.format(DateTimeFormatter.ofPattern(pattern, Locale.ENGLISH));
    }

    @Test
    public void aTrainShowsItsRunsAndTheLiveStationsOfOne() {
        LocalDate today = LocalDate.of(2026, 12, 16);
        // The server computes the runs from this clock, so the expected start dates follow from
        // the chosen day.
        app.server.clock = Clock.fixed(today.atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant(), ZoneId.systemDefault());
        app.type(R.id.autoCompleteTextViewTrainNo, "12622 - Chennai Tamil Nadu Express");
        app.view(R.id.buttonGetDetails).performClick();
        // No idle follows the click, and holding the tasks here leaves the request pending while
        // the runs screen appears.
        CountDownLatch held = AppRun.holdTasks();
        AppRun.await(() -> app.fragment("ListLiveTrainRakesFragment") != null);
        // The app is paused and resumed before the runs arrive, and the list must still fill.
        app.leaveAndReturn(held);
        app.awaitList("ListLiveTrainRakesFragment", R.id.recyclerViewRakes);

        // The first of the three runs started two days before the fixed day and has reached its
        // destination; the third has not started.
        LocalDate start = today.minusDays(2);
        assertEquals(3, ((RecyclerView) app.view(R.id.recyclerViewRakes)).getAdapter().getItemCount());
        View firstRun = app.row(R.id.recyclerViewRakes, 0);
        assertEquals(day(start, "dd MMM yyyy"), AppRun.text(firstRun, R.id.textViewStartDate));
        assertEquals(app.activity.getString(R.string.reached_destination), AppRun.text(firstRun, R.id.textViewStatus));
        assertEquals(app.activity.getString(R.string.not_started_yet), AppRun.text(app.row(R.id.recyclerViewRakes, 2), R.id.textViewStatus));

        // The tasks are held again while a run is opened. The toolbar search field is told it lost
        // focus before the stations arrive.
        held = AppRun.holdTasks();
        app.row(R.id.recyclerViewRakes, 0).performClick();
        ShadowLooper.idleMainLooper();
        View search = ((Toolbar) app.view(R.id.toolbar)).getMenu().findItem(R.id.action_search).getActionView()
                .findViewById(android.support.v7.appcompat.R.id.search_src_text);
        search.getOnFocusChangeListener().onFocusChange(search, false);
        held.countDown();
        app.awaitList("ListLiveTrainStationsFragment", R.id.recyclerViewStations);
        assertEquals("12622 - Chennai Tamil Nadu Express", ((android.widget.TextView) app.view(R.id.textViewTrain)).getText().toString());
        assertEquals(8, ((RecyclerView) app.view(R.id.recyclerViewStations)).getAdapter().getItemCount());
        assertTrue(((android.widget.TextView) app.view(R.id.textViewStatus)).getText().toString().startsWith("Reached destination"));

        // Bhopal: arrives 23:55 (55 minutes late) on day 2, leaves after midnight.
        View bhopal = app.row(R.id.recyclerViewStations, 4);
        // Arrival falls on the run's second day (start plus one) at 23:55. Departure is ten
        // minutes later, after midnight, so its date moves to start plus two.
        assertEquals("Bhopal Jn (BPL)", AppRun.text(bhopal, R.id.fragment_list_item_live_train_stations_name_label));
        assertEquals(day(start.plusDays(1), "dd MMM") + ", 23:55", AppRun.text(bhopal, R.id.fragment_list_item_live_train_stations_act_arr));
        assertEquals(day(start.plusDays(2), "dd MMM") + ", 00:05", AppRun.text(bhopal, R.id.fragment_list_item_live_train_stations_act_dep));
        assertEquals("55 mins late", AppRun.text(bhopal, R.id.fragment_list_item_live_train_stations_arr_delay_label));

        app.fragment("ListLiveTrainStationsFragment").onOptionsItemSelected(
                ((Toolbar) app.view(R.id.toolbar)).getMenu().findItem(R.id.action_refresh));
        // The refresh is checked through the last request the server received. It asks for the
        // train by date, using the run's start date, not today.
        AppRun.await(() -> app.server.received.get(app.server.received.size() - 1).get("body").contains("get_train_for_date"));
        assertTrue(app.server.received.get(app.server.received.size() - 1).get("body").contains(day(start, "dd/MM/yyyy")));
    }

    @Test
    public void refreshWithoutATrainHeaderFetchesNothing() {
        // A single run with no live stations is given to the activity with a null header.
        Rake rake = new Gson().fromJson("{\"startDate\":\"14 Dec 2026\",\"liveStations\":[]}", Rake.class);
        app.activity.onRakeDetailsWithIndex(null, new ArrayList<>(Collections.singletonList(rake)), 0, new ArrayList<>());
        // Waits until any dialog shown while opening the screen has closed, so the final check
        // sees only what refresh does.
        AppRun.await(() -> app.fragment("ListLiveTrainStationsFragment") != null && !ShadowDialog.getLatestDialog().isShowing());
        app.fragment("ListLiveTrainStationsFragment").onOptionsItemSelected(
                ((Toolbar) app.view(R.id.toolbar)).getMenu().findItem(R.id.action_refresh));
        ShadowLooper.idleMainLooper();
        // Without a train header, refresh leaves no dialog showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anUnknownTrainShowsTheServersMessage() {
        app.type(R.id.autoCompleteTextViewTrainNo, "99999");
        app.click(R.id.buttonGetDetails);
        AppRun.await(() -> app.snackbar() != null);
        // The server's own message for an unknown number appears verbatim.
        assertEquals("Train 99999 not found.", app.snackbar());

        app.type(R.id.autoCompleteTextViewTrainNo, "");
        app.click(R.id.buttonGetDetails);
        // An empty number is refused at once with an error on the input layout, so no wait is
        // needed.
        assertEquals(app.activity.getString(R.string.error_train_no_empty),
                ((android.support.design.widget.TextInputLayout) app.view(R.id.textInputLayoutTrainNo)).getError().toString());
    }
}
