/*
 * A diverted train's details that can travel in a Parcel; the Name getters turn the divertedFrom
 * and divertedTo codes into names through StationNames, falling back to the code when no name is
 * known.
 */
package com.cyledex.core.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyledex.core.common.StationNames;

/**
 * A diverted run: it leaves its route at divertedFrom and rejoins it at divertedTo (station codes, with names from the local database).
 */
public class DivertedTrain implements Parcelable {

    public String trainNo;
    public String trainName;
    public String trainType;
    public String startDate;
    public String divertedFrom;
    public String divertedTo;

    /**
     * Reads six strings in the order writeToParcel writes them, so the two must change together.
     */
    protected DivertedTrain(Parcel in) {
        trainNo = in.readString();
        trainName = in.readString();
        trainType = in.readString();
        startDate = in.readString();
        divertedFrom = in.readString();
        divertedTo = in.readString();
    }

    /**
     * Parcel uses this to rebuild instances; newArray only allocates.
     */
    public static final Creator<DivertedTrain> CREATOR = new Creator<DivertedTrain>() {
        @Override
        public DivertedTrain createFromParcel(Parcel in) {
            return new DivertedTrain(in);
        }

        @Override
        public DivertedTrain[] newArray(int size) {
            return new DivertedTrain[size];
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

    public String getDivertedFrom() {
        return divertedFrom;
    }

    public String getDivertedTo() {
        return divertedTo;
    }

    public String getDivertedFromName() {
        // Looked up on every call, so the result changes once StationNames is filled; a null code
        // returns null.
        return StationNames.nameOf(divertedFrom);
    }

    public String getDivertedToName() {
        return StationNames.nameOf(divertedTo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(trainNo);
        dest.writeString(trainName);
        dest.writeString(trainType);
        dest.writeString(startDate);
        dest.writeString(divertedFrom);
        dest.writeString(divertedTo);
    }
}
