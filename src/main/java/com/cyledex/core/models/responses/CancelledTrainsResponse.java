/*
 * Parcelable wrapper of the list of fully cancelled trains, so the list can be passed between
 * screens.
 */
package com.cyledex.core.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * The trains cancelled for their whole run today.
 */
public class CancelledTrainsResponse extends IndianRailError implements Parcelable {

    public ArrayList<CancelledTrain> allFullyCancelledTrains;

    protected CancelledTrainsResponse(Parcel in) {
        // Only the list is read back; the inherited IndianRailError fields are never written, so
        // after a parcel round trip they hold their defaults.
        allFullyCancelledTrains = in.createTypedArrayList(CancelledTrain.CREATOR);
    }

    public static final Creator<CancelledTrainsResponse> CREATOR = new Creator<CancelledTrainsResponse>() {
        @Override
        public CancelledTrainsResponse createFromParcel(Parcel in) {
            return new CancelledTrainsResponse(in);
        }

        @Override
        public CancelledTrainsResponse[] newArray(int size) {
            return new CancelledTrainsResponse[size];
        }
    };

    public ArrayList<CancelledTrain> getAllFullyCancelledTrains() {
        return allFullyCancelledTrains;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as null and comes back as null from createTypedArrayList.
        dest.writeTypedList(allFullyCancelledTrains);
    }
}
