/*
 * Parcelable carrier of four strings, so they survive being put in an Intent or a Bundle.
 * writeToParcel and the Parcel constructor must use the same field order, or values land in the
 * wrong fields.
 */
package com.cyledex.core.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What one screen hands on to prefill the next: a train, two stations and a date.
 */
public class InputBundle implements Parcelable {

    public String trainNo;
    public String sourceStation;
    public String destinationStation;
    /**
     * Any of the four may be null; Parcel writes a null string and reads it back as null.
     */
    public String date;

    public InputBundle(String trainNo, String sourceStation, String destinationStation, String date) {
        this.trainNo = trainNo;
        this.sourceStation = sourceStation;
        this.destinationStation = destinationStation;
        this.date = date;
    }

    protected InputBundle(Parcel in) {
        trainNo = in.readString();
        sourceStation = in.readString();
        destinationStation = in.readString();
        date = in.readString();
    }

    /**
     * Android looks up this static CREATOR by name to rebuild instances; newArray only allocates
     * an empty array of the given size.
     */
    public static final Creator<InputBundle> CREATOR = new Creator<InputBundle>() {
        @Override
        public InputBundle createFromParcel(Parcel in) {
            return new InputBundle(in);
        }

        @Override
        public InputBundle[] newArray(int size) {
            return new InputBundle[size];
        }
    };

    public String getTrainNo() {
        return trainNo;
    }

    public String getSourceStation() {
        return sourceStation;
    }

    public String getDestinationStation() {
        return destinationStation;
    }

    public String getDate() {
        return date;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the contents mask is 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(trainNo);
        dest.writeString(sourceStation);
        dest.writeString(destinationStation);
        dest.writeString(date);
    }
}
