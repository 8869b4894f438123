/*
 * Holds one stop of a train's timetable and parcels it. The arrival and departure times stay as
 * the strings received, and the day count is carried as an int.
 */
package com.cyledex.core.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One stop of a train's schedule; dayCnt is the zero-based day of the journey.
 */
public class Station implements Parcelable {

    public String stnCode;
    public String stnName;
    public String arrTime;
    public String depTime;
    public int dayCnt;

    /**
     * Reads the four strings and then dayCnt, in the order writeToParcel writes them.
     */
    protected Station(Parcel in) {
        stnCode = in.readString();
        stnName = in.readString();
        arrTime = in.readString();
        depTime = in.readString();
        dayCnt = in.readInt();
    }

    /**
     * The Parcelable contract needs this creator for rebuilding single stops and arrays of them.
     */
    public static final Creator<Station> CREATOR = new Creator<Station>() {
        @Override
        public Station createFromParcel(Parcel in) {
            return new Station(in);
        }

        @Override
        public Station[] newArray(int size) {
            return new Station[size];
        }
    };

    public String getStnCode() {
        return stnCode;
    }

    public String getStnName() {
        return stnName;
    }

    public String getArrTime() {
        return arrTime;
    }

    public String getDepTime() {
        return depTime;
    }

    public int getDayCnt() {
        return dayCnt;
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are among the contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor above.
        dest.writeString(stnCode);
        dest.writeString(stnName);
        dest.writeString(arrTime);
        dest.writeString(depTime);
        dest.writeInt(dayCnt);
    }
}
