/*
 * A fare enquiry result that can travel in a Parcel, with a nested Fare for each priced line.
 * Every value, distance and amounts included, stays a string as received, so callers format or
 * parse it. writeToParcel writes ten strings and then the fare list, and the Parcel constructor
 * reads them back in the same order. The inherited IndianRailError fields are not parceled and
 * come back at their defaults.
 */
package com.cyledex.core.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Fares of one train between two stations on a date, for one class and quota; distance in km.
 */
public class FareEnquiry extends IndianRailError implements Parcelable {

    public String trainNo;
    public String trainName;
    public String trainType;
    public String srcStn;
    public String dstnStn;
    public String date;
    /**
     * Kilometres held as text, not as a number.
     */
    public String distance;
    public String classTitle;
    public String fareTitle;
    public String quota;
    public ArrayList<Fare> fares;

    /**
     * Creates an empty enquiry with every field null, for code that fills the public fields
     * directly.
     */
    public FareEnquiry() {

    }

    protected FareEnquiry(Parcel in) {
        trainNo = in.readString();
        trainName = in.readString();
        trainType = in.readString();
        srcStn = in.readString();
        dstnStn = in.readString();
        date = in.readString();
        distance = in.readString();
        classTitle = in.readString();
        fareTitle = in.readString();
        quota = in.readString();
        // The list is read last because writeToParcel writes it last; a null list comes back null.
        fares = in.createTypedArrayList(Fare.CREATOR);
    }

    public static final Creator<FareEnquiry> CREATOR = new Creator<FareEnquiry>() {
        @Override
        public FareEnquiry createFromParcel(Parcel in) {
            return new FareEnquiry(in);
        }

        @Override
        public FareEnquiry[] newArray(int size) {
            return new FareEnquiry[size];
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

    public String getSrcStn() {
        return srcStn;
    }

    public String getDstnStn() {
        return dstnStn;
    }

    public String getDate() {
        return date;
    }

    public String getDistance() {
        return distance;
    }

    public String getClassTitle() {
        return classTitle;
    }

    public String getFareTitle() {
        return fareTitle;
    }

    public String getQuota() {
        return quota;
    }

    public ArrayList<Fare> getFares() {
        return fares;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(trainNo);
        dest.writeString(trainName);
        dest.writeString(trainType);
        dest.writeString(srcStn);
        dest.writeString(dstnStn);
        dest.writeString(date);
        dest.writeString(distance);
        dest.writeString(classTitle);
        dest.writeString(fareTitle);
        dest.writeString(quota);
        // writeTypedList records the size and then writes each Fare through its own writeToParcel.
        dest.writeTypedList(fares);
    }

    /**
     * One fare line: what it is for and its amount in rupees.
     */
    public static class Fare implements Parcelable {

        /**
         * Both values are kept as given strings; nothing in this class parses the amount.
         */
        public String title;
        public String amount;

        /**
         * Reads the title and then the amount, matching writeToParcel below.
         */
        protected Fare(Parcel in) {
            title = in.readString();
            amount = in.readString();
        }

        /**
         * Lets createTypedArrayList in the outer class rebuild each Fare.
         */
        public static final Creator<Fare> CREATOR = new Creator<Fare>() {
            @Override
            public Fare createFromParcel(Parcel in) {
                return new Fare(in);
            }

            @Override
            public Fare[] newArray(int size) {
                return new Fare[size];
            }
        };

        public String getTitle() {
            return title;
        }

        public String getAmount() {
            return amount;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(amount);
        }
    }
}
