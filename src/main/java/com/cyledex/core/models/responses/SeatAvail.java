/*
 * Holds one seat-availability answer and parcels it together with its list of daily rows. Each
 * Availability row pairs a date with one value per class, and those values line up with
 * class1title and class2title. writeToParcel writes the header strings and then the rows through
 * writeTypedList, and the Parcel constructor reads them back in that same order.
 */
package com.cyledex.core.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Seat availability of one train between two stations for two classes and a quota, day by day from the asked date.
 */
public class SeatAvail extends IndianRailError implements Parcelable {

    public String trainNo;
    public String trainName;
    public String date;
    public String srcStn;
    public String dstnStn;
    public String quota;
    /**
     * Labels for the two classes; class1 and class2 in every Availability row belong to these two,
     * in the same order.
     */
    public String class1title;
    public String class2title;
    public ArrayList<Availability> availabilities;

    /**
     * Declared explicitly because the Parcel constructor would otherwise remove the implicit
     * no-argument one.
     */
    public SeatAvail() {

    }

    /**
     * Reads the eight strings and then the row list in writeToParcel's order. The inherited status
     * and errorMessage are not carried, so a rebuilt copy has status 0 and a null errorMessage.
     */
    protected SeatAvail(Parcel in) {
        trainNo = in.readString();
        trainName = in.readString();
        date = in.readString();
        srcStn = in.readString();
        dstnStn = in.readString();
        quota = in.readString();
        class1title = in.readString();
        class2title = in.readString();
        // Pairs with writeTypedList below, and Availability.CREATOR rebuilds each row in order.
        availabilities = in.createTypedArrayList(Availability.CREATOR);
    }

    public static final Creator<SeatAvail> CREATOR = new Creator<SeatAvail>() {
        @Override
        public SeatAvail createFromParcel(Parcel in) {
            return new SeatAvail(in);
        }

        @Override
        public SeatAvail[] newArray(int size) {
            return new SeatAvail[size];
        }
    };

    public String getTrainNo() {
        return trainNo;
    }

    public String getTrainName() {
        return trainName;
    }

    public String getDate() {
        return date;
    }

    public String getSrcStn() {
        return srcStn;
    }

    public String getDstnStn() {
        return dstnStn;
    }

    public String getQuota() {
        return quota;
    }

    public String getClass1title() {
        return class1title;
    }

    public String getClass2title() {
        return class2title;
    }

    public ArrayList<Availability> getAvailabilities() {
        return availabilities;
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
        dest.writeString(date);
        dest.writeString(srcStn);
        dest.writeString(dstnStn);
        dest.writeString(quota);
        dest.writeString(class1title);
        dest.writeString(class2title);
        dest.writeTypedList(availabilities);
    }

    /**
     * Availability on one date in each of the two classes, e.g. AVAILABLE 12 or WL 3.
     */
    public static class Availability implements Parcelable {

        public String date;
        public String class1;
        public String class2;

        /**
         * Reads date, class1 and class2 in the order writeToParcel writes them; swapping the two
         * class reads would attach each value to the other class title.
         */
        protected Availability(Parcel in) {
            date = in.readString();
            class1 = in.readString();
            class2 = in.readString();
        }

        /**
         * The outer createTypedArrayList call uses this creator to rebuild each row.
         */
        public static final Creator<Availability> CREATOR = new Creator<Availability>() {
            @Override
            public Availability createFromParcel(Parcel in) {
                return new Availability(in);
            }

            @Override
            public Availability[] newArray(int size) {
                return new Availability[size];
            }
        };

        public String getDate() {
            return date;
        }

        public String getClass1() {
            return class1;
        }

        public String getClass2() {
            return class2;
        }

        @Override
        public int describeContents() {
            // Zero means no file descriptors are among the contents.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(date);
            dest.writeString(class1);
            dest.writeString(class2);
        }
    }
}
