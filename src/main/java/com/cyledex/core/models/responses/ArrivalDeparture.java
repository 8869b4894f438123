/*
 * Holds one train's arrival and departure entry as strings plus an integer platform number, and
 * can travel between Android components as a Parcelable. Display names are derived lazily: the
 * train name from the trnName map when one was set, and source and destination names from the
 * StationNames.names lookup keyed by station code, falling back to the code itself. The parcel
 * carries the plain fields in a fixed order that the Parcel constructor and writeToParcel must
 * share; trnName is not written, so only a name already resolved into trainName survives the trip.
 */
package com.cyledex.core.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyledex.core.common.StationNames;
import com.google.gson.internal.LinkedTreeMap;

public class ArrivalDeparture implements Parcelable {

    private String trainNo;
    private String trainName;
    private String trainSrc;
    private String trainDstn;
    private String trainSrcName;
    private String trainDstnName;
    private String runsOn;
    private String schArr;
    private String schDep;
    private String schHalt;
    private String actArr;
    private String delayArr;
    private String actDep;
    private String delayDep;
    private String actHalt;
    private String trainType;
    private int pfNo;




    /**
     * The name getters read the train name from this map's first key, through its toString form.
     */
    private LinkedTreeMap<String,String> trnName;

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding or reordering a field
     * needs the same change in both places.
     */
    protected ArrivalDeparture(Parcel in) {
        trainNo = in.readString();
        trainName = in.readString();
        trainSrc = in.readString();
        trainDstn = in.readString();
        trainSrcName = in.readString();
        trainDstnName = in.readString();
        runsOn = in.readString();
        schArr = in.readString();
        schDep = in.readString();
        schHalt = in.readString();
        actArr = in.readString();
        delayArr = in.readString();
        actDep = in.readString();
        delayDep = in.readString();
        actHalt = in.readString();
        trainType = in.readString();
        pfNo = in.readInt();
    }


    public static final Creator<ArrivalDeparture> CREATOR = new Creator<ArrivalDeparture>() {
        @Override
        public ArrivalDeparture createFromParcel(Parcel in) {
            return new ArrivalDeparture(in);
        }

        @Override
        public ArrivalDeparture[] newArray(int size) {
            return new ArrivalDeparture[size];
        }
    };

    public String getTrainNo() {
        return trainNo;
    }

    public void setTrainNo(String trainNo) {
        this.trainNo = trainNo;
    }


    /**
     * Unlike getTrainName, this re-derives trainName from trnName on every call while the map is
     * set, overwriting any value given through setTrainName.
     */
    public String getTrnName() {
        if (trnName != null) {
            // toString gives {key=value, ...}; splitting on = and taking part 0 leaves {key, and
            // the filter then drops everything but letters and spaces. For a map printing as
            // {Howrah Mail 2=x} the result is Howrah Mail followed by a space, because trim runs
            // before the filter removes the digit.
            trainName = trnName.toString().split("\\=")[0].trim().replaceAll("[^dA-Za-z ]", "");
        }
        return trainName;

    }

    public void setTrnName(LinkedTreeMap<String,String> name) {
        this.trnName = name;
    }


    public String getTrainName() {
        // Parses trnName only when no name was set or parcelled, and caches the result so later
        // calls skip the parsing; a directly set name takes priority over the map.
        if (trainName == null) {
            if (trnName != null)
                trainName = trnName.toString().split("\\=")[0].trim().replaceAll("[^dA-Za-z ]", "");
        }

        return trainName;
    }

    public void setTrainName(String trainName) {
        this.trainName = trainName;
    }

    public String getTrainSrc() {
        return trainSrc;
    }

    public void setTrainSrc(String trainSrc) {
        this.trainSrc = trainSrc;
    }


    public String getTrainSrcName() {
        if (trainSrcName == null) {
            // Looks up the station code once; an absent or empty name falls back to the code, and
            // the result is cached in trainSrcName so the lookup is not repeated.
            String name = StationNames.names.get(trainSrc);
            setTrainSrcName(name != null && !name.isEmpty() ? name : trainSrc);
        }
        return trainSrcName;
    }

    public void setTrainSrcName(String trainSrcName) {
        this.trainSrcName = trainSrcName;
    }


    public String getTrainDstnName() {
        if (trainDstnName == null) {
            // Same cached lookup and code fallback as getTrainSrcName, applied to the destination
            // code.
            String name = StationNames.names.get(trainDstn);
            setTrainDstnName(name != null && !name.isEmpty() ? name : trainDstn);
        }
        return trainDstnName;
    }

    public void setTrainDstnName(String trainDstnName) {
        this.trainDstnName = trainDstnName;
    }

    public String getTrainDstn() {
        return trainDstn;
    }

    public void setTrainDstn(String trainDstn) {
        this.trainDstn = trainDstn;
    }


    public String getRunsOn() {
        return runsOn;
    }

    public void setRunsOn(String runsOn) {
        this.runsOn = runsOn;
    }

    public String getSchArr() {
        return schArr;
    }

    public void setSchArr(String schArr) {
        this.schArr = schArr;
    }

    public String getSchDep() {
        return schDep;
    }

    public void setSchDep(String schDep) {
        this.schDep = schDep;
    }


    public String getSchHalt() {
        return schHalt;
    }

    public void setSchHalt(String schHalt) {
        this.schHalt = schHalt;
    }

    public String getActArr() {
        return actArr;
    }

    public void setActArr(String actArr) {
        this.actArr = actArr;
    }

    public String getDelayArr() {
        return delayArr;
    }

    public void setDelayArr(String delayArr) {
        this.delayArr = delayArr;
    }

    public String getActDep() {
        return actDep;
    }

    public void setActDep(String actDep) {
        this.actDep = actDep;
    }


    public String getDelayDep() {
        return delayDep;
    }

    public void setDelayDep(String delayDep) {
        this.delayDep = delayDep;
    }

    public String getActHalt() {
        return actHalt;
    }

    public void setActHalt(String actHalt) {
        this.actHalt = actHalt;
    }


    public String getTrainType() {
        return trainType;
    }

    public void setTrainType(String trainType) {
        this.trainType = trainType;
    }

    public int getPfNo() {
        return pfNo;
    }

    public void setPfNo(int pfNo) {
        this.pfNo = pfNo;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor read for read; trnName is skipped, so
        // a name never resolved into trainName is lost, while calling getTrainName beforehand
        // copies it in.
        dest.writeString(trainNo);
        dest.writeString(trainName);
        dest.writeString(trainSrc);
        dest.writeString(trainDstn);
        dest.writeString(trainSrcName);
        dest.writeString(trainDstnName);
        dest.writeString(runsOn);
        dest.writeString(schArr);
        dest.writeString(schDep);
        dest.writeString(schHalt);
        dest.writeString(actArr);
        dest.writeString(delayArr);
        dest.writeString(actDep);
        dest.writeString(delayDep);
        dest.writeString(actHalt);
        dest.writeString(trainType);
        // pfNo is the only int and is read back with readInt at the matching last position.
        dest.writeInt(pfNo);
    }
}
