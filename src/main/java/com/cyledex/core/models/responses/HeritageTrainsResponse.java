/*
 * Carries the list of heritage trains along with the inherited status and message.
 */
package com.cyledex.core.models.responses;

import java.util.ArrayList;

/**
 * The heritage trains.
 */
public class HeritageTrainsResponse extends IndianRailError {

    public ArrayList<HeritageTrain> trains;

    public ArrayList<HeritageTrain> getTrains() {
        return trains;
    }
}
