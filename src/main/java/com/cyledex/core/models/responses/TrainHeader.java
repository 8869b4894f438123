/*
 * Holds a train's four header strings and parcels them. Unlike the other models, it has a public
 * no-argument constructor and setters, so code can build one field by field as well as rebuild it
 * from a Parcel.
 */
package com.cyledex.core.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Number, name, type label and running days of a train, shown above its schedule or running status.
 */
public class TrainHeader implements Parcelable {

    public String trainNo;
    public String trainName;
    public String trainType;
    public String runsOn;

    /**
     * Allows a header to be built empty and filled through the setters; every field stays null
     * until it is set.
     */
    public TrainHeader() {

    }

    /**
     * Reads the four strings in the order writeToParcel writes them; swapping two would silently
     * exchange values such as the name and the type label.
     */
    protected TrainHeader(Parcel in) {
        trainNo = in.readString();
        trainName = in.readString();
        trainType = in.readString();
        runsOn = in.readString();
    }

    public static final Creator<TrainHeader> CREATOR = new Creator<TrainHeader>() {
        @Override
        public TrainHeader createFromParcel(Parcel in) {
            return new TrainHeader(in);
        }

        @Override
        public TrainHeader[] newArray(int size) {
            return new TrainHeader[size];
        }
    };

    public String getTrainNo() {
        return trainNo;
    }

    public void setTrainNo(String trainNo) {
        this.trainNo = trainNo;
    }

    public String getTrainName() {
        return trainName;
    }

    public void setTrainName(String trainName) {
        this.trainName = trainName;
    }

    public String getTrainType() {
        return trainType;
    }

    public void setTrainType(String trainType) {
        this.trainType = trainType;
    }

    public String getRunsOn() {
        return runsOn;
    }

    public void setRunsOn(String runsOn) {
        this.runsOn = runsOn;
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are among the contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor above.
        dest.writeString(trainNo);
        dest.writeString(trainName);
        dest.writeString(trainType);
        dest.writeString(runsOn);
    }
}
