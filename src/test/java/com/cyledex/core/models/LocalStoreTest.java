/*
 * Exercises the app's models against the local database and the prepackaged data, with no server
 * and no screen. PNR rows are saved, searched and switched in and out of notification, and a PNR's
 * offline response goes when the PNR is deleted. Train favourites and OfflineTrainSchedule rows
 * keep one entry per train. Station and train search is checked both directly and through the
 * filter of AppCache's station adapter.
 */
package com.cyledex.core.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.Filter;

import com.cyledex.core.models.responses.TrainInfoResponse;
import com.cyledex.core.utils.AppCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

/** The local store through the app's own models, over the DBFlow stand-in and the prepackaged data. */
@RunWith(RobolectricTestRunner.class)
public class LocalStoreTest {

    /**
     * Reads the stored response for a number through a new OfflinePnr, so null means no row is
     * left.
     */
    private static String offlineResponse(String number) {
        OfflinePnr offline = new OfflinePnr();
        offline.setPnrNumber(number);
        return offline.fetchResponse();
    }

    /**
     * Every PNR made here has the same train, stations and date and differs only by number.
     */
    private static PNR pnr(String number) {
        return new PNR("12951", "Mumbai Rajdhani", number, "MMCT", "NDLS", "16 Dec 2026", 0);
    }

    @Test
    public void savedPnrsAreListedSearchedAndKeptOncePerNumber() {
        PNR first = pnr("4512345678");
        assertTrue(first.save());
        // Saving the same number again still returns true, but only one row is kept, as the count
        // of 2 below shows.
        assertTrue(pnr("4512345678").save());
        PNR second = pnr("2209876543");
        second.save();
        assertTrue(second.enableNotification());
        assertTrue(second.disableNotification());

        assertEquals(2, PNR.getAllPnrs().size());
        ArrayList<?> found = PNR.searchPnrs("4512");
        assertEquals(1, found.size());
        assertEquals("4512345678", ((PNR) found.get(0)).getNumber());
        // The second PNR was switched on and off again, so no PNR is notified at this point.
        assertTrue(PNR.getNotifiedPnrs().isEmpty());

        // loadId is called on this instance before enableNotification; afterwards one PNR is
        // notified and its status reads 1.
        first.loadId();
        first.enableNotification();
        assertEquals(1, PNR.getNotifiedPnrs().size());
        assertEquals(1, first.fetchNotificationStatus());
    }

    @Test
    public void deletingAPnrRemovesItsOfflineResponse() {
        PNR saved = pnr("4512345678");
        saved.save();
        new OfflinePnr("{\"status\":200}", "4512345678").save();
        assertNotNull(offlineResponse("4512345678"));

        // Deleting the PNR must also remove the offline response saved under its number.
        saved.deletePnr();

        assertTrue(PNR.getAllPnrs().isEmpty());
        assertNull(offlineResponse("4512345678"));
    }

    @Test
    public void favouritesAreSavedOnceAndRemoved() {
        Train train = new Train();
        train.setCode("12002");
        train.setName("Bhopal Shatabdi");
        assertTrue(train.saveFavorite());
        // A second saveFavorite for the same train returns true but still leaves one favourite.
        assertTrue(train.saveFavorite());

        ArrayList<Train> favourites = Train.getFavoriteTrains();
        assertEquals(1, favourites.size());
        assertEquals("12002", favourites.get(0).getCode());

        // Row 1 of trains, as the favourite row of 12002 is.
        Train found = (Train) Train.searchTrains("12951").get(0);
        // Adding 12951 gives two favourites; removing 12002 then leaves 12951 as the first.
        assertTrue(found.saveFavorite());
        assertEquals(2, Train.getFavoriteTrains().size());

        favourites.get(0).removeFavorite();
        assertEquals("12951", Train.getFavoriteTrains().get(0).getCode());
    }

    @Test
    public void offlineSchedulesKeepOneRowPerTrainAndJoinWithTrains() {
        TrainInfoResponse first = new TrainInfoResponse();
        first.setTrainName("old");
        TrainInfoResponse second = new TrainInfoResponse();
        second.setTrainName("Mumbai Rajdhani");
        // Both saves for 12951 succeed, but only one row is kept and the later response's name is
        // the one read back.
        assertTrue(new OfflineTrainSchedule("12951", first).save());
        assertTrue(new OfflineTrainSchedule("12951", second).save());

        assertEquals("Mumbai Rajdhani", Train.getCachedTrainInfo("12951").getTrainName());
        ArrayList<Train> schedules = Train.getOfflineSchedules();
        assertEquals(1, schedules.size());
        assertEquals("Mumbai Rajdhani", schedules.get(0).getName());

        // Deleting through the joined Train removes the cached schedule, so lookup returns null.
        schedules.get(0).deleteOfflineSchedule();
        assertNull(Train.getCachedTrainInfo("12951"));
    }

    @Test
    public void prepackagedStationsAndTrainsAreFoundByNameOrCode() {
        // Search ignores case: 'ndls' finds NDLS, and part of a name such as Mumbai matches two
        // stations.
        ArrayList<?> stations = Station.searchStations("ndls");
        assertEquals(1, stations.size());
        assertEquals("NDLS - New Delhi", stations.get(0).toString());
        assertEquals(2, Station.searchStations("Mumbai").size());
        assertEquals("12002 - Bhopal Shatabdi", Train.searchTrains("12002").get(0).toString());

        // initAdapters must run before the filter is taken; the filter result is delivered through
        // the main looper, which is idled before the count is read.
        AppCache.initAdapters();
        Filter filter = AppCache.stationAdapter.getFilter();
        filter.filter("Howrah");
        ShadowLooper.idleMainLooper();
        assertEquals(1, AppCache.stationAdapter.getCount());
        assertEquals("Howrah Jn", ((Station) AppCache.stationAdapter.getItem(0)).getName());
    }
}
