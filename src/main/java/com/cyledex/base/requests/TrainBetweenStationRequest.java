/*
 * String holder filled through setters. The seat availability screen sets only action, stn1 and
 * stn2, so viaStn and trainType stay null there.
 */
package com.cyledex.base.requests;

/**
 * Direct trains from stn1 to stn2 (station codes), optionally through viaStn and of one TrainType.
 */
public class TrainBetweenStationRequest {
    public String action;
    public String stn1;
    public String stn2;
    /**
     * Optional, and null when not set.
     */
    public String viaStn;
    public String trainType;

    public void setAction(String action) {
        this.action = action;
    }

    public void setStn1(String stn1) {
        this.stn1 = stn1;
    }

    public void setStn2(String stn2) {
        this.stn2 = stn2;
    }

    public void setViaStn(String viaStn) {
        this.viaStn = viaStn;
    }

    public void setTrainType(String trainType) {
        this.trainType = trainType;
    }
}
