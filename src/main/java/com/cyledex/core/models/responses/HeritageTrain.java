/*
 * Describes a heritage train service from a source to a destination station with schedule times,
 * and passes it between components as a Parcelable. The train name can come from a trnName map
 * parsed through its toString form, and station names come from StationNames.names by code, with
 * the code as fallback, cached after the first lookup. The parcel carries nine strings in a fixed
 * order; trnName is not among them, so a name left only in the map is lost on the way.
 */
package com.cyledex.core.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyledex.core.common.StationNames;
import com.google.gson.internal.LinkedTreeMap;

public class HeritageTrain implements Parcelable {

    private String trainNo;
    private String trainName;
    private String src;
    private String dstn;
    private String srcName;
    private String dstnName;
    private String runsOnFromStn;
    private String schDep;
    private String schArr;
    private LinkedTreeMap<String,String> trnName;

    /**
     * The read order mirrors writeToParcel field for field; both must change together.
     */
    protected HeritageTrain(Parcel in) {
        trainNo = in.readString();
        trainName = in.readString();
        src = in.readString();
        dstn = in.readString();
        srcName = in.readString();
        dstnName = in.readString();
        runsOnFromStn = in.readString();
        schDep = in.readString();
        schArr = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(trainNo);
        dest.writeString(trainName);
        dest.writeString(src);
        dest.writeString(dstn);
        dest.writeString(srcName);
        dest.writeString(dstnName);
        dest.writeString(runsOnFromStn);
        dest.writeString(schDep);
        dest.writeString(schArr);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HeritageTrain> CREATOR = new Creator<HeritageTrain>() {
        @Override
        public HeritageTrain createFromParcel(Parcel in) {
            return new HeritageTrain(in);
        }

        @Override
        public HeritageTrain[] newArray(int size) {
            return new HeritageTrain[size];
        }
    };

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
        // Resolves the source code once through StationNames.names; a missing or empty entry
        // leaves the code itself as the display name.
        if (srcName == null) {
            String name = StationNames.names.get(src);
            setSrcName(name != null && !name.isEmpty() ? name : src);
        }
        return srcName;
    }

    public void setSrcName(String srcName) {
        this.srcName = srcName;
    }


    /**
     * Re-parses trnName on each call while it is set, replacing any name set directly;
     * getTrainName instead only fills a missing name.
     */
    public String getTrnName() {
        if (trnName != null) {
            // For a map printing as {Hill Express=x}, the split gives {Hill Express and the
            // letter-and-space filter returns Hill Express.
            trainName = trnName.toString().split("\\=")[0].trim().replaceAll("[^dA-Za-z ]", "");
        }
        return trainName;

    }

    public void setTrnName(LinkedTreeMap<String,String> name) {
        this.trnName = name;
    }


    public String getTrainName() {
        // A name from setTrainName or the parcel takes priority; the map is parsed and the result
        // cached only when trainName is null.
        if (trainName == null) {
            if (trnName != null)
                trainName = trnName.toString().split("\\=")[0].trim().replaceAll("[^dA-Za-z ]", "");
        }

        return trainName;
    }

    public void setTrainName(String trainName) {
        this.trainName = trainName;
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


    public String getRunsOnFromStn() {
        return runsOnFromStn;
    }

    public void setRunsOnFromStn(String runsOnFromStn) {
        this.runsOnFromStn = runsOnFromStn;
    }

    public String getSchDep() {
        return schDep;
    }

    public void setSchDep(String schDep) {
        this.schDep = schDep;
    }

    public String getSchArr() {
        return schArr;
    }

    public void setSchArr(String schArr) {
        this.schArr = schArr;
    }

}
