/*
 * Parcelable record of a booked journey that also serves as the gateway to the pnrs table. Static
 * methods read rows with raw SQL into new PNR objects, while instance methods copy the fields into
 * a PnrModel and call its save or delete. The PNR number is the lookup key: loadId and
 * fetchNotificationStatus refresh id and notificationStatus from the stored row. save calls loadId
 * first, so the model carries the id of any row already stored for that number. deletePnr also
 * removes the cached offline response for the same number.
 */
package com.cyledex.core.models;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.Parcel;
import android.os.Parcelable;

import com.cyledex.core.database.PnrModel;
import com.cyledex.core.database.config.DatabaseManager;

import java.util.ArrayList;

public class PNR implements Parcelable {
    int id;
    String trainNumber;
    String trainName;
    String number;
    String sourceStation;
    String destinationStation;
    String travelDate;
    int chartStatus;
    int notificationStatus;

    public PNR(String trainNumber, String trainName, String number, String sourceStation, String destinationStation, String travelDate, int chartStatus) {
        this.trainNumber = trainNumber;
        this.trainName = trainName;
        this.number = number;
        this.sourceStation = sourceStation;
        this.destinationStation = destinationStation;
        this.travelDate = travelDate;
        this.chartStatus = chartStatus;
    }

    public PNR() {}

    /**
     * Reads fields in exactly the order writeToParcel writes them; a new field must be added at
     * the same position in both.
     */
    protected PNR(Parcel in) {
        id = in.readInt();
        trainNumber = in.readString();
        trainName = in.readString();
        number = in.readString();
        sourceStation = in.readString();
        destinationStation = in.readString();
        travelDate = in.readString();
        chartStatus = in.readInt();
        notificationStatus = in.readInt();
    }

    public static final Creator<PNR> CREATOR = new Creator<PNR>() {
        @Override
        public PNR createFromParcel(Parcel in) {
            return new PNR(in);
        }

        @Override
        public PNR[] newArray(int size) {
            return new PNR[size];
        }
    };

    public static ArrayList<PNR> getAllPnrs() {
        ArrayList<PNR> pnrs = new ArrayList<>();
        // Each row becomes a fully populated PNR, including id and notificationStatus. On a
        // database error the list built so far is returned, and it may be empty.
        try (Cursor cursor = DatabaseManager.getDatabase().rawQuery("SELECT *FROM pnrs",null)) {

            if (cursor.moveToFirst()) {
                do {
                    PNR pnr = new PNR();
                    pnr.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    pnr.setNumber(cursor.getString(cursor.getColumnIndex("number")));
                    pnr.setTrainNumber(cursor.getString(cursor.getColumnIndex("trainNumber")));
                    pnr.setTrainName(cursor.getString(cursor.getColumnIndex("trainName")));
                    pnr.setSourceStation(cursor.getString(cursor.getColumnIndex("sourceStation")));
                    pnr.setDestinationStation(cursor.getString(cursor.getColumnIndex("destinationStation")));
                    pnr.setTravelDate(cursor.getString(cursor.getColumnIndex("travelDate")));
                    pnr.setChartStatus(cursor.getInt(cursor.getColumnIndex("chartStatus")));
                    pnr.setNotificationStatus(cursor.getInt(cursor.getColumnIndex("notificationStatus")));
                    pnrs.add(pnr);
                } while (cursor.moveToNext());
            }
        } catch (SQLiteException sqe) {
            sqe.printStackTrace();
        }

        return pnrs;
    }

    public static ArrayList<?> searchPnrs(String query) {
        ArrayList<PNR> pnrs = new ArrayList<>();

        // The query is wrapped in % so it can match anywhere in the number, and UPPER turns the
        // whole pattern upper-case: "ab12" becomes "%AB12%". Only the number field is filled in
        // the returned objects.
        String[] queryArgs = new String[]{"%" + query + "%"};

        // An SQLiteException is swallowed, leaving an empty or partial list.
        try (Cursor cursor = DatabaseManager.getDatabase().rawQuery("SELECT * FROM pnrs WHERE number LIKE UPPER(?)", queryArgs)) {

            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {

                        PNR pnr = new PNR();
                        pnr.setNumber(cursor.getString(cursor.getColumnIndex("number")));
                        pnrs.add(pnr);

                    } while (cursor.moveToNext());
                }
            }

        } catch (SQLiteException sqe) {
        }

        return pnrs;

    }

    public static ArrayList<PNR> getNotifiedPnrs() {
        ArrayList<PNR> pnrs = new ArrayList<>();
        // Rows with notificationStatus 1 are those with notifications switched on; they are mapped
        // the same way as in getAllPnrs.
        try (Cursor cursor = DatabaseManager.getDatabase().rawQuery("SELECT * FROM pnrs where notificationStatus=1",null)) {

            if (cursor.moveToFirst()) {
                do {
                    PNR pnr = new PNR();
                    pnr.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    pnr.setNumber(cursor.getString(cursor.getColumnIndex("number")));
                    pnr.setTrainNumber(cursor.getString(cursor.getColumnIndex("trainNumber")));
                    pnr.setTrainName(cursor.getString(cursor.getColumnIndex("trainName")));
                    pnr.setSourceStation(cursor.getString(cursor.getColumnIndex("sourceStation")));
                    pnr.setDestinationStation(cursor.getString(cursor.getColumnIndex("destinationStation")));
                    pnr.setTravelDate(cursor.getString(cursor.getColumnIndex("travelDate")));
                    pnr.setChartStatus(cursor.getInt(cursor.getColumnIndex("chartStatus")));
                    pnr.setNotificationStatus(cursor.getInt(cursor.getColumnIndex("notificationStatus")));
                    pnrs.add(pnr);
                } while (cursor.moveToNext());
            }
        } catch (SQLiteException sqe) {
            sqe.printStackTrace();
        }

        return pnrs;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTrainNumber() {
        return trainNumber;
    }

    public void setTrainNumber(String trainNumber) {
        this.trainNumber = trainNumber;
    }

    public String getTrainName() {
        return trainName;
    }

    public void setTrainName(String trainName) {
        this.trainName = trainName;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getSourceStation() {
        return sourceStation;
    }

    public void setSourceStation(String sourceStation) {
        this.sourceStation = sourceStation;
    }

    public String getDestinationStation() {
        return destinationStation;
    }

    public void setDestinationStation(String destinationStation) {
        this.destinationStation = destinationStation;
    }

    public String getTravelDate() {
        return travelDate;
    }

    public void setTravelDate(String travelDate) {
        this.travelDate = travelDate;
    }

    public int getChartStatus() {
        return chartStatus;
    }

    public void setChartStatus(int chartStatus) {
        this.chartStatus = chartStatus;
    }

    public int getNotificationStatus() {
        return notificationStatus;
    }

    public void setNotificationStatus(int notificationStatus) {
        this.notificationStatus = notificationStatus;
    }

    /**
     * Gives the value a toggle would switch to: 1 becomes 0, and any other value, including 0,
     * becomes 1.
     */
    public int getOppositeNotificationStatus() {
        return notificationStatus == 1 ? 0 : 1;
    }

    /**
     * Looks up the row by number and loads both id and notificationStatus. With no match both
     * fields keep their current values; with several matches the last row read wins.
     */
    public int loadId() {
        String[] queryArgs = new String[]{
                String.valueOf(number)
        };

        try (Cursor cursor = DatabaseManager.getDatabase().rawQuery("SELECT id, notificationStatus FROM pnrs WHERE number = ?", queryArgs)) {
            if (cursor.moveToFirst()) {
                do {
                    id = cursor.getInt(cursor.getColumnIndex("id"));
                    notificationStatus = cursor.getInt(cursor.getColumnIndex("notificationStatus"));
                } while (cursor.moveToNext());
            }
        } catch (SQLiteException sqe) {
            sqe.printStackTrace();
        }

        return id;
    }

    public boolean save() {
        boolean saved = false;

        PnrModel pnr = new PnrModel();
        pnr.setTrainNumber(trainNumber);
        pnr.setTrainName(trainName);
        pnr.setNumber(number);
        pnr.setSourceStation(sourceStation);
        pnr.setDestinationStation(destinationStation);
        pnr.setTravelDate(travelDate);
        pnr.setChartStatus(chartStatus);
        // loadId runs before the next line reads notificationStatus and overwrites that field from
        // the stored row. An existing row therefore keeps its stored notification setting rather
        // than the value held in memory.
        pnr.setId(loadId());
        pnr.setNotificationStatus(notificationStatus);
        pnr.save();

        // Only a positive id from the model counts as saved; the condition below reduces to id >
        // 0.
        id = (int) pnr.getId();

        if (id != 0 && id != -1 && id > 0) {
            saved = true;
        }

        return saved;
    }

    /**
     * First deletes the offline response, whose id is looked up by PNR number. Then it deletes the
     * pnrs row by this object's id, which must already be set, for example by loadId or
     * getAllPnrs.
     */
    public void deletePnr() {
        PnrModel pnr = new PnrModel();
        OfflinePnr offlinePnr = new OfflinePnr();
        offlinePnr.setPnrNumber(number);
        offlinePnr.fetchId();
        offlinePnr.delete();
        pnr.setId(id);
        pnr.delete();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Same query as loadId, but returns the refreshed notificationStatus instead of id.
     */
    public int fetchNotificationStatus() {
        String[] queryArgs = new String[]{
                String.valueOf(number)
        };

        try (Cursor cursor = DatabaseManager.getDatabase().rawQuery("SELECT id, notificationStatus FROM pnrs WHERE number = ?", queryArgs)) {
            if (cursor.moveToFirst()) {
                do {
                    id = cursor.getInt(cursor.getColumnIndex("id"));
                    notificationStatus = cursor.getInt(cursor.getColumnIndex("notificationStatus"));
                } while (cursor.moveToNext());
            }
        } catch (SQLiteException sqe) {
            sqe.printStackTrace();
        }

        return notificationStatus;
    }

    /**
     * Saves a copy of every field with notificationStatus forced to 1 under the current id, so id
     * should be loaded first. This object's own notificationStatus field is not changed. Returns
     * true only when the model reports a positive id.
     */
    public boolean enableNotification() {
        boolean enabled = false;

        PnrModel pnr = new PnrModel();
        pnr.setTrainNumber(trainNumber);
        pnr.setTrainName(trainName);
        pnr.setNumber(number);
        pnr.setSourceStation(sourceStation);
        pnr.setDestinationStation(destinationStation);
        pnr.setTravelDate(travelDate);
        pnr.setChartStatus(chartStatus);
        pnr.setNotificationStatus(1);
        pnr.setId(id);
        pnr.save();

        long result = pnr.getId();

        if (result != 0 && result != -1) {
            if (result > 0) {
                enabled = true;
            }
        }

        return enabled;
    }

    /**
     * Mirror of enableNotification that stores 0; it likewise leaves this object's
     * notificationStatus field as it was.
     */
    public boolean disableNotification() {
        boolean disabled = false;

        PnrModel pnr = new PnrModel();
        pnr.setTrainNumber(trainNumber);
        pnr.setTrainName(trainName);
        pnr.setNumber(number);
        pnr.setSourceStation(sourceStation);
        pnr.setDestinationStation(destinationStation);
        pnr.setTravelDate(travelDate);
        pnr.setChartStatus(chartStatus);
        pnr.setNotificationStatus(0);
        pnr.setId(id);
        pnr.save();

        long result = pnr.getId();

        if (result != 0 && result != -1) {
            if (result > 0) {
                disabled = true;
            }
        }
        return disabled;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(trainNumber);
        dest.writeString(trainName);
        dest.writeString(number);
        dest.writeString(sourceStation);
        dest.writeString(destinationStation);
        dest.writeString(travelDate);
        dest.writeInt(chartStatus);
        dest.writeInt(notificationStatus);
    }
}
