/*
 * Opens the read-only train lists from home on a ready AppRun and checks each list's row count and
 * one row's text. openList just waits for the list. openListInterrupted takes a latch from
 * AppRun.holdTasks before opening and passes it to an interruption such as leaveAndReturn or
 * recreate, so the screen is left or rebuilt while the load is pending. The favourites test first
 * adds a favourite from the live status screens, then reopens it from home and follows its option
 * dialog back to the status screen.
 */
package com.cyledex.base;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;

import com.cyledex.core.models.Train;
import com.irobotz.pnrstatuspro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.CountDownLatch;
import java.util.function.Consumer;

/** J11-J16: the cancelled, diverted, rescheduled, special and heritage lists, and favourite trains. */
@RunWith(RobolectricTestRunner.class)
public class TrainListsJobsTest {

    private AppRun app;

    @Before
    public void start() throws Exception {
        app = AppRun.ready();
    }

    @After
    public void stop() {
        app.stop();
    }

    /**
     * Returns the list view only after awaitList has seen the fragment with the given tag and its
     * list.
     */
    private RecyclerView openList(int feature, String tag, int listId) {
        app.openFeature(feature);
        app.awaitList(tag, listId);
        return app.view(listId);
    }

    @Test
    public void cancelledTrainsAreFetchedFromHomeAndListed() {
        RecyclerView list = openList(R.string.feature_cancelled_trains, "CancelledTrainsFragment", R.id.recyclerViewFullyCancelledTrains);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("12002 - Bhopal Shatabdi", AppRun.text(app.row(R.id.recyclerViewFullyCancelledTrains, 0), R.id.textViewTrainNo));
        // The first cancelled train must show Bhopal Jn as the station it is cancelled to.
        assertEquals("Bhopal Jn", AppRun.text(app.row(R.id.recyclerViewFullyCancelledTrains, 0), R.id.textViewCancelledTo));
    }

    /**
     * Opens a list while its load is held, interrupts the screen, then lets the load run.
     */
    private RecyclerView openListInterrupted(int feature, String tag, int listId, Consumer<CountDownLatch> interruption) {
        // The latch is taken before openFeature, so the load that the feature starts is the one
        // held.
        CountDownLatch held = AppRun.holdTasks();
        app.openFeature(feature);
        // The interruption gets the latch; awaitList runs only after it returns.
        interruption.accept(held);
        app.awaitList(tag, listId);
        return app.view(listId);
    }

    @Test
    public void divertedTrainsShowWhereTheyLeaveTheirRoute() {
        RecyclerView list = openListInterrupted(R.string.feature_diverted_trains, "ListDivertedTrainsFragment", R.id.recyclerViewDivertedTrains, app::leaveAndReturn);
        assertEquals(1, list.getAdapter().getItemCount());
        // The diversion text names both the station where the train leaves its route and the
        // station where it rejoins.
        assertEquals("Diverted from VGL Jhansi Jn to Bhopal Jn", AppRun.text(app.row(R.id.recyclerViewDivertedTrains, 0), R.id.textViewDivertedFrom));
        assertOneDialogPerLongPress(app.row(R.id.recyclerViewDivertedTrains, 0));
    }

    @Test
    public void listsStillLoadingWhenTheScreenRotatesLoadAgain() {
        // Each list is rebuilt by recreate while its load is held and must still reach its full
        // count; back returns home between lists.
        RecyclerView diverted = openListInterrupted(R.string.feature_diverted_trains, "ListDivertedTrainsFragment", R.id.recyclerViewDivertedTrains, app::recreate);
        assertEquals(1, diverted.getAdapter().getItemCount());
        app.back();
        RecyclerView rescheduled = openListInterrupted(R.string.feature_rescheduled_trains, "ListRescheduledTrainsFragment", R.id.recyclerViewRescheduledTrains, app::recreate);
        assertEquals(1, rescheduled.getAdapter().getItemCount());
        app.back();
        RecyclerView heritage = openListInterrupted(R.string.feature_heritage_trains, "ListHeritageTrainsFragment", R.id.recyclerViewHeritageTrains, app::recreate);
        assertEquals(2, heritage.getAdapter().getItemCount());
    }

    /**
     * Counts the dialogs shown so far, long-presses the row and requires exactly one more, so a
     * press that opened two dialogs would fail.
     */
    private static void assertOneDialogPerLongPress(View row) {
        int shown = ShadowDialog.getShownDialogs().size();
        AppRun.longPress(row);
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void rescheduledTrainsShowTheirNewDeparture() {
        RecyclerView list = openList(R.string.feature_rescheduled_trains, "ListRescheduledTrainsFragment", R.id.recyclerViewRescheduledTrains);
        assertEquals(1, list.getAdapter().getItemCount());
        // One label holds the station, the new departure time and the delay in hours and minutes.
        assertEquals("Departs Howrah Jn at 18:20, 1:30 hours late",
                AppRun.text(app.row(R.id.recyclerViewRescheduledTrains, 0), R.id.textViewNewStartTime));
    }

    @Test
    public void specialTrainsAreListed() {
        RecyclerView list = openList(R.string.feature_special_trains, "ListSpecialTrainsFragment", R.id.recyclerViewSpecialTrains);
        assertEquals(2, list.getAdapter().getItemCount());
        // The arrival time is followed by the journey length in hours.
        assertEquals("Arr 08:05 (14:25 hours)", AppRun.text(app.row(R.id.recyclerViewSpecialTrains, 0), R.id.textViewArrInfo));
    }

    @Test
    public void heritageTrainsAreListed() {
        RecyclerView list = openListInterrupted(R.string.feature_heritage_trains, "ListHeritageTrainsFragment", R.id.recyclerViewHeritageTrains, app::leaveAndReturn);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Pune Jn", AppRun.text(app.row(R.id.recyclerViewHeritageTrains, 0), R.id.textViewSource));
        assertOneDialogPerLongPress(app.row(R.id.recyclerViewHeritageTrains, 0));
    }

    @Test
    public void aFavouriteAddedFromADetailScreenOpensItsStatus() {
        // Reaches the stations screen by searching 12002 and clicking its first rake.
        app.openFeature(R.string.feature_train_running_status);
        app.type(R.id.autoCompleteTextViewTrainNo, "12002");
        app.click(R.id.buttonGetDetails);
        app.awaitList("ListLiveTrainRakesFragment", R.id.recyclerViewRakes);
        app.row(R.id.recyclerViewRakes, 0).performClick();
        AppRun.await(() -> app.fragment("ListLiveTrainStationsFragment") != null && app.view(R.id.recyclerViewStations) != null);
        // The favourite action is sent through onOptionsItemSelected with the toolbar's item, not
        // a tap.
        app.fragment("ListLiveTrainStationsFragment").onOptionsItemSelected(
                ((Toolbar) app.view(R.id.toolbar)).getMenu().findItem(R.id.action_add_to_favorite));
        assertEquals(1, Train.getFavoriteTrains().size());

        // resetActivity and an idle looper bring back home before the favourites list is opened.
        app.activity.resetActivity();
        ShadowLooper.idleMainLooper();
        RecyclerView favourites = openListInterrupted(R.string.feature_favorite_trains, "ListFavoriteTrainsFragment", R.id.fragment_list_train_recycler_view, app::leaveAndReturn);
        assertEquals("12002", AppRun.text(app.row(R.id.fragment_list_train_recycler_view, 0), R.id.fragment_list_train_item_train_number));
        app.row(R.id.fragment_list_train_recycler_view, 0).performClick();
        // Clicking a favourite opens an option dialog; item 0 leads to that train's running status
        // screen.
        AlertDialog options = ShadowAlertDialog.getLatestAlertDialog();
        ListView items = options.getListView();
        items.performItemClick(items.getChildAt(0), 0, 0);
        AppRun.await(() -> app.fragment("ListLiveTrainRakesFragment") != null && app.view(R.id.textViewTrainNo) != null);
        // The favourites list still has its one row after the status screen opens.
        assertEquals(1, favourites.getAdapter().getItemCount());
    }
}
