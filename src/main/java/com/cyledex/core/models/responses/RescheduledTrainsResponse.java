/*
 * Carries the list of rescheduled trains along with the inherited status and message.
 */
package com.cyledex.core.models.responses;

import java.util.ArrayList;

/**
 * The trains rescheduled today.
 */
public class RescheduledTrainsResponse extends IndianRailError {

    public ArrayList<RescheduledTrain> trains;

    public ArrayList<RescheduledTrain> getTrains() {
        return trains;
    }
}
