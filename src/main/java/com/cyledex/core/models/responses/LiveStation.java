/*
 * Holds one station's row of a rake's live running status and lets it move between Android
 * components as a Parcel. writeToParcel and the Parcel constructor are a pair: one lays the fields
 * down in a fixed order and the other reads them back in that same order. CREATOR is what the
 * framework, and Rake's createTypedArrayList call, use to rebuild instances or arrays of them.
 */
package com.cyledex.core.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Running position of a rake at one station: scheduled and actual times, delays in minutes
 * (negative when early), and whether it has arrived or departed there.
 */
public class LiveStation implements Parcelable {

    public String stnCode;
    public String stnName;
    public int pfNo;
    public int dayCnt;
    public int distance;
    public String journeyDate;
    public String schArrTime;
    public String schDepTime;
    public String actArr;
    public String actDep;
    public String actArrDate;
    public String actDepDate;
    public int delayArr;
    public int delayDep;
    public boolean arr;
    public boolean dep;
    public boolean stoppingStn;

    /**
     * Reads the fields in exactly the order writeToParcel writes them, because a Parcel carries no
     * field names. Adding, removing or reordering a read here without the matching write shifts
     * every later value, for example an int read where a string was written. Declaring this
     * constructor also removes Java's implicit no-argument one.
     */
    protected LiveStation(Parcel in) {
        stnCode = in.readString();
        stnName = in.readString();
        pfNo = in.readInt();
        dayCnt = in.readInt();
        distance = in.readInt();
        journeyDate = in.readString();
        schArrTime = in.readString();
        schDepTime = in.readString();
        actArr = in.readString();
        actDep = in.readString();
        actArrDate = in.readString();
        actDepDate = in.readString();
        delayArr = in.readInt();
        delayDep = in.readInt();
        // Booleans travel as single bytes: writeToParcel stores 1 for true and 0 for false, and
        // any non-zero byte reads back as true.
        arr = in.readByte() != 0;
        dep = in.readByte() != 0;
        stoppingStn = in.readByte() != 0;
    }

    /**
     * The Parcelable contract needs this public static field named CREATOR; createTypedArrayList
     * in Rake calls it once per station to rebuild the list.
     */
    public static final Creator<LiveStation> CREATOR = new Creator<LiveStation>() {
        @Override
        public LiveStation createFromParcel(Parcel in) {
            return new LiveStation(in);
        }

        @Override
        public LiveStation[] newArray(int size) {
            return new LiveStation[size];
        }
    };

    public String getStnCode() {
        return stnCode;
    }

    public String getStnName() {
        return stnName;
    }

    public int getPfNo() {
        return pfNo;
    }

    public int getDayCnt() {
        return dayCnt;
    }

    public int getDistance() {
        return distance;
    }

    public String getJourneyDate() {
        return journeyDate;
    }

    public String getSchArrTime() {
        return schArrTime;
    }

    public String getSchDepTime() {
        return schDepTime;
    }

    public String getActArr() {
        return actArr;
    }

    public String getActDep() {
        return actDep;
    }

    public String getActArrDate() {
        return actArrDate;
    }

    public String getActDepDate() {
        return actDepDate;
    }

    public int getDelayArr() {
        return delayArr;
    }

    public int getDelayDep() {
        return delayDep;
    }

    public boolean isArr() {
        return arr;
    }

    public boolean isDep() {
        return dep;
    }

    public boolean isStoppingStn() {
        return stoppingStn;
    }

    @Override
    public int describeContents() {
        // Zero means the parcelled contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the parcel layout and must stay in step with the Parcel constructor
        // above.
        dest.writeString(stnCode);
        dest.writeString(stnName);
        dest.writeInt(pfNo);
        dest.writeInt(dayCnt);
        dest.writeInt(distance);
        dest.writeString(journeyDate);
        dest.writeString(schArrTime);
        dest.writeString(schDepTime);
        dest.writeString(actArr);
        dest.writeString(actDep);
        dest.writeString(actArrDate);
        dest.writeString(actDepDate);
        dest.writeInt(delayArr);
        dest.writeInt(delayDep);
        dest.writeByte((byte) (arr ? 1 : 0));
        dest.writeByte((byte) (dep ? 1 : 0));
        dest.writeByte((byte) (stoppingStn ? 1 : 0));
    }
}
