/*
 * Holds one PNR lookup, with its journey and passenger list, and parcels the whole tree.
 * writeToParcel writes the flat fields, then hands off to Journey's writer through writeParcelable
 * and to each Passenger through writeTypedList. The Parcel constructor mirrors that sequence, and
 * it rebuilds the nested objects through Journey's class loader and Passenger.CREATOR.
 * notificationStatus is the only value the app can change after the response arrives.
 */
package com.cyledex.core.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * The status of one PNR: the journey, each passenger's booking and current status, whether the chart is prepared (a PnrChartStatus ordinal) and the app's own notification setting (a NotificationState ordinal).
 */
public class PNRStatusResponse extends IndianRailError implements Parcelable {

    public String pnrNumber;
    public String trainNumber;
    public String trainName;
    public String fromStationDetails;
    public String toStationDetails;
    /**
     * Kept as a raw int rather than a boolean or enum, so isChartPrepared returns an int, and
     * comparisons must use the ordinal of the enum that the class comment names.
     */
    public int chartPrepared;
    /**
     * The setter below can change this after the response is received, and writeToParcel carries
     * the changed value into any parcelled copy.
     */
    public int notificationStatus;
    public Journey journey;
    public ArrayList<Passenger> passengers;

    public PNRStatusResponse() {

    }

    /**
     * Reads in the order writeToParcel writes. The inherited status and errorMessage are neither
     * written nor read, so a copy rebuilt from a Parcel has status 0 and a null errorMessage
     * whatever the original held.
     */
    protected PNRStatusResponse(Parcel in) {
        pnrNumber = in.readString();
        trainNumber = in.readString();
        trainName = in.readString();
        fromStationDetails = in.readString();
        toStationDetails = in.readString();
        chartPrepared = in.readInt();
        notificationStatus = in.readInt();
        // readParcelable needs a class loader that can find Journey, so Journey's own loader is
        // passed. It pairs with writeParcelable, which also records the class name, and a null
        // journey comes back as null.
        journey = in.readParcelable(Journey.class.getClassLoader());
        // Pairs with writeTypedList below, and Passenger.CREATOR rebuilds each entry in list
        // order.
        passengers = in.createTypedArrayList(Passenger.CREATOR);
    }

    public static final Creator<PNRStatusResponse> CREATOR = new Creator<PNRStatusResponse>() {
        @Override
        public PNRStatusResponse createFromParcel(Parcel in) {
            return new PNRStatusResponse(in);
        }

        @Override
        public PNRStatusResponse[] newArray(int size) {
            return new PNRStatusResponse[size];
        }
    };

    public String getPnrNumber() {
        return pnrNumber;
    }

    public String getTrainNumber() {
        return trainNumber;
    }

    public String getTrainName() {
        return trainName;
    }

    public String getFromStationDetails() {
        return fromStationDetails;
    }

    public String getToStationDetails() {
        return toStationDetails;
    }

    /**
     * Returns the stored ordinal, not a boolean, even though the name starts with is.
     */
    public int isChartPrepared() {
        return chartPrepared;
    }

    public int getNotificationStatus() {
        return notificationStatus;
    }

    public void setNotificationStatus(int notificationStatus) {
        this.notificationStatus = notificationStatus;
    }

    public Journey getJourney() {
        return journey;
    }

    public ArrayList<Passenger> getPassengers() {
        return passengers;
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are among the parcelled contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor; the fields inherited from
        // IndianRailError are left out.
        dest.writeString(pnrNumber);
        dest.writeString(trainNumber);
        dest.writeString(trainName);
        dest.writeString(fromStationDetails);
        dest.writeString(toStationDetails);
        dest.writeInt(chartPrepared);
        dest.writeInt(notificationStatus);
        // The same flags are passed down so that Journey writes under the flags this object was
        // given.
        dest.writeParcelable(journey, flags);
        dest.writeTypedList(passengers);
    }

    /**
     * The booked journey: train, the stations (code and name) and the boarding date and class.
     */
    public static class Journey implements Parcelable {

        public String trainNo;
        public String trainName;
        public String fromStnCode;
        public String fromStationName;
        public String toStnCode;
        public String toStationName;
        public String boardingPointStnCode;
        public String boardingPointStationName;
        public String reservedUptoStnCode;
        public String reservedUptoStationName;
        public String boardingDate;
        public String coachClass;

        /**
         * Reads the twelve strings in writeToParcel's order. Because every field is a String, a
         * misordered read would not throw; it would silently swap values, for example putting a
         * station code into a name field.
         */
        protected Journey(Parcel in) {
            trainNo = in.readString();
            trainName = in.readString();
            fromStnCode = in.readString();
            fromStationName = in.readString();
            toStnCode = in.readString();
            toStationName = in.readString();
            boardingPointStnCode = in.readString();
            boardingPointStationName = in.readString();
            reservedUptoStnCode = in.readString();
            reservedUptoStationName = in.readString();
            boardingDate = in.readString();
            coachClass = in.readString();
        }

        /**
         * The outer readParcelable call reaches this creator to rebuild the journey.
         */
        public static final Creator<Journey> CREATOR = new Creator<Journey>() {
            @Override
            public Journey createFromParcel(Parcel in) {
                return new Journey(in);
            }

            @Override
            public Journey[] newArray(int size) {
                return new Journey[size];
            }
        };

        public String getTrainNo() {
            return trainNo;
        }

        public String getTrainName() {
            return trainName;
        }

        public String getFromStnCode() {
            return fromStnCode;
        }

        public String getFromStationName() {
            return fromStationName;
        }

        public String getToStnCode() {
            return toStnCode;
        }

        public String getToStationName() {
            return toStationName;
        }

        public String getBoardingPointStnCode() {
            return boardingPointStnCode;
        }

        public String getBoardingPointStationName() {
            return boardingPointStationName;
        }

        public String getReservedUptoStnCode() {
            return reservedUptoStnCode;
        }

        public String getReservedUptoStationName() {
            return reservedUptoStationName;
        }

        public String getBoardingDate() {
            return boardingDate;
        }

        public String getCoachClass() {
            return coachClass;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order must match the Journey Parcel constructor above.
            dest.writeString(trainNo);
            dest.writeString(trainName);
            dest.writeString(fromStnCode);
            dest.writeString(fromStationName);
            dest.writeString(toStnCode);
            dest.writeString(toStationName);
            dest.writeString(boardingPointStnCode);
            dest.writeString(boardingPointStationName);
            dest.writeString(reservedUptoStnCode);
            dest.writeString(reservedUptoStationName);
            dest.writeString(boardingDate);
            dest.writeString(coachClass);
        }
    }
}
