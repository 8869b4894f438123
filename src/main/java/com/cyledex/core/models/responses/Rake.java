/*
 * Holds one run of a train and its station-by-station running list, and parcels both.
 * writeToParcel writes the scalar fields, then the LiveStation list through writeTypedList; the
 * Parcel constructor reads them in that same order and rebuilds the list with LiveStation.CREATOR.
 */
package com.cyledex.core.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * One run of a train, from its start date ("dd MMM yyyy", as the server sends it), with where it is
 * now and its running position at each station.
 */
public class Rake extends IndianRailError implements Parcelable {

    public String startDate;
    public String curStn;
    public String curStnCode;
    public String cncldFrmStn;
    public String lastUpdated;
    public String totalJourney;
    public boolean departed;
    public boolean terminated;
    public ArrayList<LiveStation> liveStations;

    /**
     * Reads the fields in writeToParcel's order, including totalJourney. The inherited status and
     * errorMessage are not carried, so a rebuilt copy has status 0 and a null errorMessage.
     * Declaring this constructor also removes the implicit no-argument one.
     */
    protected Rake(Parcel in) {
        startDate = in.readString();
        curStn = in.readString();
        curStnCode = in.readString();
        cncldFrmStn = in.readString();
        lastUpdated = in.readString();
        totalJourney = in.readString();
        // Each flag was written as the byte 1 or 0, and any non-zero byte reads back as true.
        departed = in.readByte() != 0;
        terminated = in.readByte() != 0;
        // Pairs with writeTypedList, and LiveStation.CREATOR rebuilds each station in order.
        liveStations = in.createTypedArrayList(LiveStation.CREATOR);
    }

    public static final Creator<Rake> CREATOR = new Creator<Rake>() {
        @Override
        public Rake createFromParcel(Parcel in) {
            return new Rake(in);
        }

        @Override
        public Rake[] newArray(int size) {
            return new Rake[size];
        }
    };

    public String getStartDate() {
        return startDate;
    }

    public String getCurStn() {
        return curStn;
    }

    public String getCurStnCode() {
        return curStnCode;
    }

    public String getCncldFrmStn() {
        return cncldFrmStn;
    }

    public String getLastUpdated() {
        return lastUpdated;
    }

    public boolean isDeparted() {
        return departed;
    }

    public boolean isTerminated() {
        return terminated;
    }

    public ArrayList<LiveStation> getLiveStations() {
        return liveStations;
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are among the contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor; totalJourney is written even though no
        // getter exposes it.
        dest.writeString(startDate);
        dest.writeString(curStn);
        dest.writeString(curStnCode);
        dest.writeString(cncldFrmStn);
        dest.writeString(lastUpdated);
        dest.writeString(totalJourney);
        dest.writeByte((byte) (departed ? 1 : 0));
        dest.writeByte((byte) (terminated ? 1 : 0));
        dest.writeTypedList(liveStations);
    }
}
