/*
 * Holds a train's details, its station schedule and its list of rakes, and can be parcelled. The
 * outer class writes four strings, then the nested TrainSchedule through writeParcelable, then
 * rakes as a typed list. The Parcel constructor reads them back in the same order, using
 * TrainSchedule's class loader and Rake.CREATOR. trnName is a raw map left out of the parcel,
 * though Gson's toJson in OfflineTrainSchedule does include it.
 */
package com.cyledex.core.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;

public class TrainInfoResponse extends IndianRailError implements Parcelable {

    /**
     * A raw LinkedTreeMap with no type parameters, unlike the typed trnName maps in the other
     * train models; it is not parcelled.
     */
    public LinkedTreeMap trnName;
    public String trainNo;
    public String trainName;
    public String trainType;
    public String runsOn;

    public TrainSchedule trainSchedule;

    public ArrayList<Rake> rakes;

    public LinkedTreeMap getTrnName() {
        return trnName;
    }

    public void setTrnName(LinkedTreeMap trnName) {
        this.trnName = trnName;
    }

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

    public TrainSchedule getTrainSchedule() {
        return trainSchedule;
    }

    public void setTrainSchedule(TrainSchedule trainSchedule) {
        this.trainSchedule = trainSchedule;
    }

    public ArrayList<Rake> getRakes() {
        return rakes;
    }

    public void setRakes(ArrayList<Rake> rakes) {
        this.rakes = rakes;
    }

    /**
     * The empty constructor builds an instance without a parcel.
     */
    public TrainInfoResponse() {

    }

    protected TrainInfoResponse(Parcel in) {
        trainNo = in.readString();
        trainName = in.readString();
        trainType = in.readString();
        runsOn = in.readString();
        // Passes TrainSchedule's class loader so readParcelable can resolve the nested class; a
        // null schedule written by writeParcelable comes back as null.
        trainSchedule = in.readParcelable(TrainSchedule.class.getClassLoader());
        // A null rakes list written by writeTypedList is read back as null, not as an empty list.
        rakes = in.createTypedArrayList(Rake.CREATOR);
    }

    public static final Creator<TrainInfoResponse> CREATOR = new Creator<TrainInfoResponse>() {
        @Override
        public TrainInfoResponse createFromParcel(Parcel in) {
            return new TrainInfoResponse(in);
        }

        @Override
        public TrainInfoResponse[] newArray(int size) {
            return new TrainInfoResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(trainNo);
        dest.writeString(trainName);
        dest.writeString(trainType);
        dest.writeString(runsOn);
        // The order of strings, then schedule, then rakes must match the Parcel constructor
        // exactly.
        dest.writeParcelable(trainSchedule, flags);
        dest.writeTypedList(rakes);
    }

    /**
     * A static nested class wrapping the station list; its only constructor reads from a parcel,
     * and the list travels through Station.CREATOR.
     */
    public static class TrainSchedule implements Parcelable {

        public ArrayList<Station> stations;

        protected TrainSchedule(Parcel in) {
            stations = in.createTypedArrayList(Station.CREATOR);
        }

        public static final Creator<TrainSchedule> CREATOR = new Creator<TrainSchedule>() {
            @Override
            public TrainSchedule createFromParcel(Parcel in) {
                return new TrainSchedule(in);
            }

            @Override
            public TrainSchedule[] newArray(int size) {
                return new TrainSchedule[size];
            }
        };

        public ArrayList<Station> getStations() {
            return stations;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // createTypedArrayList in the constructor restores this typed list, a null list
            // included.
            dest.writeTypedList(stations);
        }
    }
}
