package com.cyledex.core.database;

public class OfflineTrainSchedule extends com.raizlabs.android.dbflow.e.a_2 {
    long id;

    public long getId() {
        return id;
    }

    /**
     * Takes an int, so larger ids reach the long field only through the adapter.
     */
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
