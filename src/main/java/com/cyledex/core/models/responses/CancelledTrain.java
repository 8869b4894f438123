/*
 * A cancelled train's details that can travel in a Parcel. The plain getters return the stored
 * station codes. The Name getters look each code up in StationNames at call time, so they return
 * the code itself until that map is filled, or when the code is unknown.
 */
package com.cyledex.core.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyledex.core.common.StationNames;

/**
 * A cancelled run: the train's own ends (trainSrc, trainDstn) and, for a part cancellation, the stretch cancelled (fromStn to toStn); codes, with names from the local database.
 */
public class CancelledTrain implements Parcelable {

    public String trainNo;
    public String trainName;
    public String trainType;
    public String startDate;
    public String trainSrc;
    public String trainDstn;
    public String fromStn;
    public String toStn;

    /**
     * Only the parcel constructor is declared; its read order must match writeToParcel field for
     * field.
     */
    protected CancelledTrain(Parcel in) {
        trainNo = in.readString();
        trainName = in.readString();
        trainType = in.readString();
        startDate = in.readString();
        trainSrc = in.readString();
        trainDstn = in.readString();
        fromStn = in.readString();
        toStn = in.readString();
    }

    /**
     * Parcel uses this to rebuild a train, including inside the typed list of
     * CancelledTrainsResponse.
     */
    public static final Creator<CancelledTrain> CREATOR = new Creator<CancelledTrain>() {
        @Override
        public CancelledTrain createFromParcel(Parcel in) {
            return new CancelledTrain(in);
        }

        @Override
        public CancelledTrain[] newArray(int size) {
            return new CancelledTrain[size];
        }
    };

    public String getTrainNo() {
        return trainNo;
    }

    public String getTrainName() {
        return trainName;
    }

    public String getTrainType() {
        return trainType;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getTrainSrc() {
        return trainSrc;
    }

    public String getTrainDstn() {
        return trainDstn;
    }

    public String getFromStn() {
        return fromStn;
    }

    public String getToStn() {
        return toStn;
    }

    public String getTrainSrcName() {
        // For example, a trainSrc of "ABC" that is absent from the map returns "ABC", and a null
        // code returns null.
        return StationNames.nameOf(trainSrc);
    }

    public String getTrainDstnName() {
        return StationNames.nameOf(trainDstn);
    }

    public String getFromStnName() {
        return StationNames.nameOf(fromStn);
    }

    public String getToStnName() {
        return StationNames.nameOf(toStn);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Eight strings in the order the Parcel constructor reads them; a new field has to be
        // added at the same position in both places.
        dest.writeString(trainNo);
        dest.writeString(trainName);
        dest.writeString(trainType);
        dest.writeString(startDate);
        dest.writeString(trainSrc);
        dest.writeString(trainDstn);
        dest.writeString(fromStn);
        dest.writeString(toStn);
    }
}
