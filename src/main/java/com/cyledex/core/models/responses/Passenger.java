/*
 * Holds one passenger's entry of a PNR and parcels its three strings, so that PNRStatusResponse
 * can carry a typed list of them.
 */
package com.cyledex.core.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One passenger of a PNR: the status at booking and now.
 */
public class Passenger implements Parcelable {

    public String passengerNo;
    public String bookingStatus;
    public String currentStatus;

    /**
     * Reads the three strings in the same order writeToParcel writes them; swapping two of these
     * reads would silently exchange booking and current status.
     */
    protected Passenger(Parcel in) {
        passengerNo = in.readString();
        bookingStatus = in.readString();
        currentStatus = in.readString();
    }

    /**
     * PNRStatusResponse passes this creator to createTypedArrayList to rebuild each passenger.
     */
    public static final Creator<Passenger> CREATOR = new Creator<Passenger>() {
        @Override
        public Passenger createFromParcel(Parcel in) {
            return new Passenger(in);
        }

        @Override
        public Passenger[] newArray(int size) {
            return new Passenger[size];
        }
    };

    public String getPassengerNo() {
        return passengerNo;
    }

    public String getBookingStatus() {
        return bookingStatus;
    }

    public String getCurrentStatus() {
        return currentStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(passengerNo);
        dest.writeString(bookingStatus);
        dest.writeString(currentStatus);
    }
}
