package com.cyledex.core.models.responses;

import java.util.ArrayList;

/**
 * The trains cancelled for their whole run today.
 */
public class CancelledTrainsResponse extends IndianRailError {

    public ArrayList<CancelledTrain> allFullyCancelledTrains;

    public ArrayList<CancelledTrain> getAllFullyCancelledTrains() {
        return allFullyCancelledTrains;
    }
}
