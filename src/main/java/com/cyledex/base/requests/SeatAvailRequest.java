/*
 * Built by SeatAvailabilityInputFragment.request(): train and station codes are cut from the field
 * text, the date is the field text itself, and quota and classes come from the code arrays behind
 * the spinners.
 */
package com.cyledex.base.requests;

/**
 * Seat availability of a train from srcStn to dstnStn from a dd/MM/yyyy date, for two class codes and a quota code.
 */
public class SeatAvailRequest {
    public String action;
    public String trainNo;
    public String srcStn;
    public String dstnStn;
    public String date;
    public String quota;
    /**
     * class1 comes from the first class spinner and class2 from the second; both use the same code
     * array.
     */
    public String class1;
    public String class2;

    public void setAction(String action) {
        this.action = action;
    }

    public void setTrainNo(String trainNo) {
        this.trainNo = trainNo;
    }

    public void setSrcStn(String srcStn) {
        this.srcStn = srcStn;
    }

    public void setDstnStn(String dstnStn) {
        this.dstnStn = dstnStn;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setQuota(String quota) {
        this.quota = quota;
    }

    public void setClass1(String class1) {
        this.class1 = class1;
    }

    public void setClass2(String class2) {
        this.class2 = class2;
    }
}
