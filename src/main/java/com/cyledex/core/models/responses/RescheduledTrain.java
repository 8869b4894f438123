/*
 * Holds one rescheduled run and parcels its seven fields. RescheduledTrainsResponse lists these.
 * The source station's display name is not stored: getTrainSrcName looks it up from the code each
 * time it is called.
 */
package com.cyledex.core.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyledex.core.common.StationNames;

/**
 * A rescheduled run: its new departure from its source and the delay in minutes.
 */
public class RescheduledTrain implements Parcelable {

    public String trainNo;
    public String trainName;
    public String trainType;
    public String startDate;
    public String trainSrc;
    public String newStartTime;
    public int delay;

    /**
     * Reads in the order writeToParcel writes; the six strings come before the int delay.
     */
    protected RescheduledTrain(Parcel in) {
        trainNo = in.readString();
        trainName = in.readString();
        trainType = in.readString();
        startDate = in.readString();
        trainSrc = in.readString();
        newStartTime = in.readString();
        delay = in.readInt();
    }

    public static final Creator<RescheduledTrain> CREATOR = new Creator<RescheduledTrain>() {
        @Override
        public RescheduledTrain createFromParcel(Parcel in) {
            return new RescheduledTrain(in);
        }

        @Override
        public RescheduledTrain[] newArray(int size) {
            return new RescheduledTrain[size];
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

    public String getNewStartTime() {
        return newStartTime;
    }

    public int getDelay() {
        return delay;
    }

    /**
     * Computed on every call by passing trainSrc to StationNames.nameOf, not stored. It therefore
     * needs nothing in the parcel and always reflects the current trainSrc.
     */
    public String getTrainSrcName() {
        return StationNames.nameOf(trainSrc);
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are among the contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must stay in step with the Parcel constructor above.
        dest.writeString(trainNo);
        dest.writeString(trainName);
        dest.writeString(trainType);
        dest.writeString(startDate);
        dest.writeString(trainSrc);
        dest.writeString(newStartTime);
        dest.writeInt(delay);
    }
}
