/*
 * Row object for the pnrs table holding train, PNR, station, date and two status values. Its
 * package-private fields let PnrAdapter read and write them directly, while code elsewhere uses
 * the setters.
 */
package com.cyledex.core.database;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class PnrModel extends BaseModel {

    long id;

    String trainNumber;

    String trainName;

    String number;

    String sourceStation;

    String destinationStation;

    String travelDate;

    /**
     * Primitive, so it defaults to 0 and is always stored as a number, never NULL; the same holds
     * for notificationStatus.
     */
    int chartStatus;

    int notificationStatus;

    public long getId() {
        return id;
    }

    /**
     * The int argument widens to the long field; ids that SQLite assigns come in through
     * PnrAdapter.setId instead.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setTrainNumber(String trainNumber) {
        this.trainNumber = trainNumber;
    }

    public void setTrainName(String trainName) {
        this.trainName = trainName;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setSourceStation(String sourceStation) {
        this.sourceStation = sourceStation;
    }

    public void setDestinationStation(String destinationStation) {
        this.destinationStation = destinationStation;
    }

    public void setTravelDate(String travelDate) {
        this.travelDate = travelDate;
    }

    public void setChartStatus(int chartStatus) {
        this.chartStatus = chartStatus;
    }

    public void setNotificationStatus(int notificationStatus) {
        this.notificationStatus = notificationStatus;
    }
}
