/*
 * Holds a public list of special trains, returned as is by getTrains, alongside IndianRailError's
 * members.
 */
package com.cyledex.core.models.responses;

import java.util.ArrayList;

/**
 * The special trains running now.
 */
public class SpecialTrainsResponse extends IndianRailError {

    public ArrayList<SpecialTrain> trains;

    public ArrayList<SpecialTrain> getTrains() {
        return trains;
    }
}
