package com.cyledex.core.models.responses;

import java.util.ArrayList;

/**
 * The trains that call at the asked station within the asked hours.
 */
public class ArrivalDepartureResponse extends IndianRailError {

    public ArrayList<ArrivalDeparture> allTrains;

    public ArrayList<ArrivalDeparture> getAllTrains() {
        return allTrains;
    }
}
