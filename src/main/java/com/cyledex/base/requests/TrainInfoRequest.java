/*
 * Request holder for an action, a train number and a train start date; only the first two have
 * accessors.
 */
package com.cyledex.base.requests;

public class TrainInfoRequest {

    public String action;

    public String trainNo;

    public String train_start_date;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getTrainNo() {
        return trainNo;
    }

    public void setTrainNo(String trainNo) {
        this.trainNo = trainNo;
    }
}
