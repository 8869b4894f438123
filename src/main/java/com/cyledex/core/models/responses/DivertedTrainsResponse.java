/*
 * The diverted list plus the inherited error fields; unlike the cancelled response, it is not
 * Parcelable.
 */
package com.cyledex.core.models.responses;

import java.util.ArrayList;

/**
 * The trains diverted today.
 */
public class DivertedTrainsResponse extends IndianRailError {

    public ArrayList<DivertedTrain> trains;

    public ArrayList<DivertedTrain> getTrains() {
        return trains;
    }
}
