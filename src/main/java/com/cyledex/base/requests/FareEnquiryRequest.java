/*
 * Plain holder whose public fields are filled through setters. Every value is a string, the date
 * included, and an unset field stays null.
 */
package com.cyledex.base.requests;

/**
 * Fares of a train from srcStn to dstnStn (station codes) on a dd/MM/yyyy date, for one class and quota code.
 */
public class FareEnquiryRequest {
    public String action;
    public String trainNo;
    public String srcStn;
    public String dstnStn;
    public String date;
    /**
     * A single class code; the seat availability request carries two.
     */
    public String classCode;
    public String quota;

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

    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }

    public void setQuota(String quota) {
        this.quota = quota;
    }
}
