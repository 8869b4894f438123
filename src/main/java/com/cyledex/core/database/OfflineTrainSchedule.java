/*
 * Plain row model for the offline_train_schedules table; its fields are package-private, so the
 * adapter in this package reads them and sets id directly.
 */
package com.cyledex.core.database;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class OfflineTrainSchedule extends BaseModel {
    long id;

    public long getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public void setTrainNumber(String trainNumber) {
        this.trainNumber = trainNumber;
    }

    String response;
    String trainNumber;
}
