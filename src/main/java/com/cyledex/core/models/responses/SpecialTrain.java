/*
 * Models a special train run with times, validity dates and travel time, exposed both as public
 * fields and through getters and setters, and parcelled as twelve strings. Its name handling
 * differs from the other train models: the trnName text is cut at the first = and only the { is
 * removed, so spaces, digits and punctuation stay. getTrnName stores that text into trainName,
 * while getTrainName returns it without storing it. Station names come from StationNames.names
 * with the code as fallback and are cached.
 */
package com.cyledex.core.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyledex.core.common.StationNames;
import com.google.gson.internal.LinkedTreeMap;

public class SpecialTrain implements Parcelable {

    /**
     * Public and not parcelled; when set, the name getters derive the train name from it.
     */
    public LinkedTreeMap<String,String> trnName;
    public String depTime;
    public String trainNo;
    public String arrTime;
    public String src;
    public String srcName;
    public String dstn;
    public String dstnName;
    public String trainName;
    public String runsFromStn;
    public String travelTime;
    public String validFrom;
    public String validTo;

    /**
     * Reads twelve strings in the order writeToParcel writes them, with trainName last; this order
     * differs from the field declarations, so both methods must be edited together.
     */
    protected SpecialTrain(Parcel in) {
        trainNo = in.readString();
        src = in.readString();
        dstn = in.readString();
        srcName = in.readString();
        dstnName = in.readString();
        arrTime = in.readString();
        depTime = in.readString();
        validFrom = in.readString();
        validTo = in.readString();
        runsFromStn = in.readString();
        travelTime = in.readString();
        trainName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(trainNo);
        dest.writeString(src);
        dest.writeString(dstn);
        dest.writeString(srcName);
        dest.writeString(dstnName);
        dest.writeString(arrTime);
        dest.writeString(depTime);
        dest.writeString(validFrom);
        dest.writeString(validTo);
        dest.writeString(runsFromStn);
        dest.writeString(travelTime);
        // trainName is written last; a name only derivable from trnName goes out as null unless
        // getTrnName ran first.
        dest.writeString(trainName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SpecialTrain> CREATOR = new Creator<SpecialTrain>() {
        @Override
        public SpecialTrain createFromParcel(Parcel in) {
            return new SpecialTrain(in);
        }

        @Override
        public SpecialTrain[] newArray(int size) {
            return new SpecialTrain[size];
        }
    };


    public String getTrnName() {
        if (trnName != null) {
            // For a map printing as {Hill Express =x}, this keeps Hill Express with its trailing
            // space, since nothing trims it; the result overwrites trainName on every call while
            // trnName is set.
            trainName = trnName.toString().split("\\=")[0].replaceAll("\\{", "");
        }
        return trainName;
    }

    public String getTrainName() {
        // A name already set wins; otherwise the parsed value is returned but not kept, so each
        // call repeats the parsing and trainName stays null for the parcel.
        if (trainName == null) {
            if (trnName != null)
                return trnName.toString().split("\\=")[0].replaceAll("\\{", "");
        }
        return trainName;
    }

    public void setTrainName(String trainName) {
        this.trainName = trainName;
    }

    public String getTrainNo() {
        return trainNo;
    }

    public void setTrainNo(String trainNo) {
        this.trainNo = trainNo;
    }


    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getSrcName() {
        if (srcName == null) {
            // Looks up the code once and caches the result, keeping the code itself when the entry
            // is missing or empty.
            String name = StationNames.names.get(src);
            setSrcName(name != null && !name.isEmpty() ? name : src);
        }
        return srcName;
    }

    public void setSrcName(String srcName) {
        this.srcName = srcName;
    }

    public String getDstn() {
        return dstn;
    }

    public void setDstn(String dstn) {
        this.dstn = dstn;
    }


    public String getDstnName() {
        if (dstnName == null) {
            // Same cached lookup with code fallback as getSrcName, for the destination.
            String name = StationNames.names.get(dstn);
            setDstnName(name != null && !name.isEmpty() ? name : dstn);
        }
        return dstnName;
    }

    public void setDstnName(String dstnName) {
        this.dstnName = dstnName;
    }

    public String getArrTime() {
        return arrTime;
    }

    public void setArrTime(String arrTime) {
        this.arrTime = arrTime;
    }

    public String getDepTime() {
        return depTime;
    }

    public void setDepTime(String depTime) {
        this.depTime = depTime;
    }

    public String getValidFrom() {
        return validFrom;
    }

    public void setValidFrom(String validFrom) {
        this.validFrom = validFrom;
    }

    public String getValidTo() {
        return validTo;
    }

    public void setValidTo(String validTo) {
        this.validTo = validTo;
    }

    public String getRunsFromStn() {
        return runsFromStn;
    }

    public void setRunsFromStn(String runsFromStn) {
        this.runsFromStn = runsFromStn;
    }

    public String getTravelTime() {
        return travelTime;
    }

    public void setTravelTime(String travelTime) {
        this.travelTime = travelTime;
    }
}
