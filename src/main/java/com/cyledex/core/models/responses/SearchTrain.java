/*
 * A train number and name response model that round-trips through an Android Parcel.
 */
package com.cyledex.core.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchTrain extends IndianRailError
        implements Parcelable {
    public String trainNo;
    /**
     * Never parceled, so a copy rebuilt from a Parcel keeps it null.
     */
    public Object trnName;
    public String trainName;

    protected SearchTrain(Parcel in) {
        // Must read in writeToParcel's order, number then name, or the two values swap.
        trainNo = in.readString();
        trainName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(trainNo);
        dest.writeString(trainName);
    }

    @Override
    public int describeContents() {
        // No file descriptors in the parcel.
        return 0;
    }

    public static final Parcelable.Creator<SearchTrain> CREATOR = new Parcelable.Creator<SearchTrain>() {
        @Override
        public SearchTrain createFromParcel(Parcel in) {
            return new SearchTrain(in);
        }

        @Override
        public SearchTrain[] newArray(int size) {
            return new SearchTrain[size];
        }
    };
}
