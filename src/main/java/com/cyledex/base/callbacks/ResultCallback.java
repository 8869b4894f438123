/*
 * Implemented by the host activity; the fragments reach it through their attached context. The
 * methods without results open an input or list screen. The methods taking an InputBundle open the
 * next screen prefilled from that bundle. The result methods pass fetched data on to be shown.
 */
package com.cyledex.base.callbacks;

import com.cyledex.core.models.InputBundle;
import com.cyledex.core.models.PNR;
import com.cyledex.core.models.responses.ArrivalDeparture;
import com.cyledex.core.models.responses.CancelledTrainsResponse;
import com.cyledex.core.models.responses.FareEnquiry;
import com.cyledex.core.models.responses.PNRStatusResponse;
import com.cyledex.core.models.responses.Rake;
import com.cyledex.core.models.responses.SeatAvail;
import com.cyledex.core.models.responses.Station;
import com.cyledex.core.models.responses.TrainBetweenStation;
import com.cyledex.core.models.responses.TrainHeader;

import java.util.ArrayList;

/**
 * What the screens hand to their host activity: which screen to open next, and the results to
 * show in it.
 */
public interface ResultCallback {

    void onAboutPage(String pageKey);

    void onPnrStatusInput();

    /**
     * The position is the PNR's place in the saved list that asked for its status.
     */
    void onPnrStatus(PNRStatusResponse response, PNR pnr, int position);

    void onLiveTrainInput(InputBundle inputBundle);

    void onScheduleInput(InputBundle inputBundle);

    void onTrainBetweenStationsInput(InputBundle inputBundle);

    void onArrivalDepartureInput(InputBundle inputBundle);

    void onSeatAvailInput(InputBundle inputBundle);

    void onFareInput(InputBundle inputBundle);

    void onDivertedTrains();

    void onRescheduledTrains();

    void onSpecialTrains();

    void onHeritageTrains();

    void onSeatAvailResult(InputBundle inputBundle, SeatAvail seatAvail);

    /**
     * FareEnquiryInputFragment calls this with an InputBundle built from the trimmed field texts,
     * including the date, together with the FareEnquiry it fetched.
     */
    void onFareResult(InputBundle inputBundle, FareEnquiry fareEnquiry);

    void onRakeDetails(TrainHeader header, ArrayList<Rake> rakes, ArrayList<Station> stations);

    /**
     * Carries the same data as onRakeDetails, plus the index of the run to show first.
     */
    void onRakeDetailsWithIndex(TrainHeader header, ArrayList<Rake> rakes, int index, ArrayList<Station> stations);

    void onScheduleResult(TrainHeader trainHeader, ArrayList<Rake> rakes, ArrayList<Station> stations);

    void onTrainsBetweenStations(ArrayList<TrainBetweenStation> trains);

    void onArrivalDepartures(ArrayList<ArrivalDeparture> arrivalDepartures);

    void onCancelledTrains(CancelledTrainsResponse cancelledTrains);

    void onSeatMap();
}
