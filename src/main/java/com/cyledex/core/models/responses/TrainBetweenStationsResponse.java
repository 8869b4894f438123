/*
 * Holds the result of a trains-between-stations query: the string field trainsBwStnDataFound and a
 * Direct wrapper whose direct list holds the TrainBetweenStation entries. Only the string field is
 * parcelled.
 */
package com.cyledex.core.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class TrainBetweenStationsResponse extends IndianRailError implements Parcelable {

    private String trainsBwStnDataFound;
    public Direct trains;


    public TrainBetweenStationsResponse() {
        super();
    }

    /**
     * Only trainsBwStnDataFound goes through the parcel, so trains is null on an instance rebuilt
     * from one.
     */
    protected TrainBetweenStationsResponse(Parcel in) {
        trainsBwStnDataFound = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(trainsBwStnDataFound);
    }

    public static final Creator<TrainBetweenStationsResponse> CREATOR = new Creator<TrainBetweenStationsResponse>() {
        @Override
        public TrainBetweenStationsResponse createFromParcel(Parcel in) {
            return new TrainBetweenStationsResponse(in);
        }

        @Override
        public TrainBetweenStationsResponse[] newArray(int size) {
            return new TrainBetweenStationsResponse[size];
        }
    };

    public Direct getTrains() {
        return trains;
    }

    public String getTrainsBwStnDataFound() {
        return trainsBwStnDataFound;
    }

    public void setTrainsBwStnDataFound(String trainsBwStnDataFound) {
        this.trainsBwStnDataFound = trainsBwStnDataFound;
    }

    /**
     * A non-static inner class, so each Direct instance is tied to an enclosing response;
     * getDirect returns the live list.
     */
    public class Direct {

        public ArrayList<TrainBetweenStation> getDirect() {
            return direct;
        }

        public ArrayList<TrainBetweenStation> direct;

    }
}
