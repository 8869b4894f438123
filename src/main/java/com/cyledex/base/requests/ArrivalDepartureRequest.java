/*
 * Plain request holder with public fields set one by one through setters. Every value is a string,
 * including the hour count in withinHrs, and an unset field stays null.
 */
package com.cyledex.base.requests;

/**
 * Trains calling at viaStn within withinHrs hours, optionally going on to toStn; the stations are URL-encoded field text.
 */
public class ArrivalDepartureRequest {
    /**
     * Selects the enquiry, as the action field does in the other request classes.
     */
    public String action;
    public String viaStn;
    public String toStn;
    public String withinHrs;
    public String trainType;

    public void setAction(String action) {
        this.action = action;
    }

    public void setViaStn(String viaStn) {
        this.viaStn = viaStn;
    }

    public void setToStn(String toStn) {
        this.toStn = toStn;
    }

    public void setWithinHrs(String withinHrs) {
        this.withinHrs = withinHrs;
    }

    public void setTrainType(String trainType) {
        this.trainType = trainType;
    }
}
