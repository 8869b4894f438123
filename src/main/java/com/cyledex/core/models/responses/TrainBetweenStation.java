/*
 * Holds one row of a between-stations search and parcels it. Every field is a String, passed back
 * unchanged through plain getters. Because of that, writeToParcel and the Parcel constructor must
 * keep the same twelve-field order, or values move silently into the wrong fields with no error at
 * read time.
 */
package com.cyledex.core.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A direct train between the asked stations: its own source and destination, and the asked pair
 * as it calls there (fromStn departs at depTime, toStn is reached at arrTime).
 */
public class TrainBetweenStation implements Parcelable {

    public String trainNo;
    public String trainName;
    public String src;
    public String srcCode;
    public String dstn;
    public String dstnCode;
    public String fromStn;
    public String fromStnCode;
    public String toStn;
    public String toStnCode;
    /**
     * Both times are kept as the text received; nothing here parses or checks them.
     */
    public String depTime;
    public String arrTime;

    /**
     * Reads the twelve strings in writeToParcel's order. A misordered read does not throw; it
     * shifts values, for example fromStnCode ending up in fromStn.
     */
    protected TrainBetweenStation(Parcel in) {
        trainNo = in.readString();
        trainName = in.readString();
        src = in.readString();
        srcCode = in.readString();
        dstn = in.readString();
        dstnCode = in.readString();
        fromStn = in.readString();
        fromStnCode = in.readString();
        toStn = in.readString();
        toStnCode = in.readString();
        depTime = in.readString();
        arrTime = in.readString();
    }

    /**
     * The Parcelable contract needs this creator for rebuilding single results and arrays of them.
     */
    public static final Creator<TrainBetweenStation> CREATOR = new Creator<TrainBetweenStation>() {
        @Override
        public TrainBetweenStation createFromParcel(Parcel in) {
            return new TrainBetweenStation(in);
        }

        @Override
        public TrainBetweenStation[] newArray(int size) {
            return new TrainBetweenStation[size];
        }
    };

    public String getTrainNo() {
        return trainNo;
    }

    public String getTrainName() {
        return trainName;
    }

    public String getSrc() {
        return src;
    }

    public String getSrcCode() {
        return srcCode;
    }

    public String getDstn() {
        return dstn;
    }

    public String getDstnCode() {
        return dstnCode;
    }

    public String getFromStn() {
        return fromStn;
    }

    public String getFromStnCode() {
        return fromStnCode;
    }

    public String getToStn() {
        return toStn;
    }

    public String getToStnCode() {
        return toStnCode;
    }

    public String getDepTime() {
        return depTime;
    }

    public String getArrTime() {
        return arrTime;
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
        dest.writeString(src);
        dest.writeString(srcCode);
        dest.writeString(dstn);
        dest.writeString(dstnCode);
        dest.writeString(fromStn);
        dest.writeString(fromStnCode);
        dest.writeString(toStn);
        dest.writeString(toStnCode);
        dest.writeString(depTime);
        dest.writeString(arrTime);
    }
}
