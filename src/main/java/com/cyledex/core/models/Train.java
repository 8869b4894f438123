/*
 * Train record used for search suggestions, favourites and cached schedules. It is mapped from
 * JSON through the train_number and train_name keys and passed between components as a Parcelable.
 * Static methods read the trains, favorite_trains and offline_train_schedules tables with raw SQL.
 * saveFavorite, removeFavorite and deleteOfflineSchedule act through the FavoriteTrain and
 * OfflineTrainSchedule classes using the id field. That id points to a different table depending
 * on how the object was built: a trains row in searchTrains, a schedule row in
 * getOfflineSchedules, a favourite row in getFavoriteTrains or after saveFavorite.
 */
package com.cyledex.core.models;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.Parcel;
import android.os.Parcelable;

import com.cyledex.core.ConfigKeys;
import com.cyledex.core.base.NamedEntity;
import com.cyledex.core.models.responses.TrainInfoResponse;
import com.cyledex.core.database.FavoriteTrain;
import com.cyledex.core.database.OfflineTrainSchedule;
import com.cyledex.core.database.config.DatabaseManager;
import com.cyledex.core.utils.ResourceHelper;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;

public class Train extends NamedEntity implements Parcelable {

    long id;
    @SerializedName("train_number")
    String number;
    @SerializedName("train_name")
    String name;

    /**
     * Reads id, then name, then number, matching the order used in writeToParcel.
     */
    protected Train(Parcel in) {
        id = in.readLong();
        name = in.readString();
        number = in.readString();
    }

    public static final Creator<Train> CREATOR = new Creator<Train>() {
        @Override
        public Train createFromParcel(Parcel in) {
            return new Train(in);
        }

        @Override
        public Train[] newArray(int size) {
            return new Train[size];
        }
    };

    public Train() {
    }

    public static ArrayList<?> searchTrains(String query) {
        ArrayList<Train> trains = new ArrayList<>();
        // The text is wrapped in % and matched against both name and number, so "raj" becomes
        // "%RAJ%" after UPPER. Errors are ignored, giving an empty or partial list.
        query = "%" + query + "%";
        String[] queryArgs = new String[]{
                query, query
        };

        try (Cursor cursor = DatabaseManager.getDatabase().rawQuery("SELECT  id, name, number FROM trains WHERE name LIKE UPPER(?) OR number LIKE UPPER(?)", queryArgs)) {

            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {

                        Train train = new Train();
                        train.setId(cursor.getInt(cursor.getColumnIndex("id")));
                        train.setName(cursor.getString(cursor.getColumnIndex("name")));
                        train.setCode(cursor.getString(cursor.getColumnIndex("number")));

                        trains.add(train);

                    } while (cursor.moveToNext());
                }
            }

        } catch (SQLiteException ignored) {
        }

        return trains;
    }

    /**
     * Maps train number to name for every row; if two rows share a number, the later one replaces
     * the earlier.
     */
    public static HashMap<String, String> getNumberToNameMap() {
        HashMap<String, String> numberToNameMap = new HashMap<>();
        try (Cursor cursor = DatabaseManager.getDatabase().rawQuery("SELECT id, name,number FROM trains",null)) {

            if (cursor.moveToFirst()) {
                do {
                    numberToNameMap.put(cursor.getString(cursor.getColumnIndex("number")), cursor.getString(cursor.getColumnIndex("name")));
                } while (cursor.moveToNext());
            }
        } catch (SQLiteException sqe) {
            sqe.printStackTrace();
        }

        return numberToNameMap;
    }

    public static ArrayList<Train> getOfflineSchedules() {
        ArrayList<Train> trains = new ArrayList<>();
        // The id taken is the schedule row's id, not the train's, which is the id
        // deleteOfflineSchedule needs. The inner join leaves out schedules whose train number has
        // no trains row.
        try (Cursor cursor = DatabaseManager.getDatabase().rawQuery("SELECT schedules.id, trains.name,trains.number FROM offline_train_schedules schedules INNER JOIN trains ON schedules.trainNumber = trains.number",null)) {

            if (cursor.moveToFirst()) {
                do {
                    Train train = new Train();
                    train.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    train.setCode(cursor.getString(cursor.getColumnIndex("number")));
                    train.setName(cursor.getString(cursor.getColumnIndex("name")));
                    trains.add(train);
                } while (cursor.moveToNext());
            }
        } catch (SQLiteException sqe) {
            sqe.printStackTrace();
        }

        return trains;
    }


    public static ArrayList<Train> getFavoriteTrains() {
        ArrayList<Train> trains = new ArrayList<>();
        try (Cursor cursor = DatabaseManager.getDatabase().rawQuery("SELECT * FROM favorite_trains",null)) {

            if (cursor.moveToFirst()) {
                do {
                    Train train = new Train();
                    train.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    train.setCode(cursor.getString(cursor.getColumnIndex("number")));
                    train.setName(cursor.getString(cursor.getColumnIndex("name")));
                    trains.add(train);
                } while (cursor.moveToNext());
            }
        } catch (SQLiteException sqe) {
            sqe.printStackTrace();
        }

        return trains;
    }

    public static TrainInfoResponse getCachedTrainInfo(String trainNumber) {

        String[] queryArgs = new String[]{
                trainNumber
        };

        // Only the first matching row is parsed from its stored JSON. Returns null when no row
        // exists or the query fails; malformed JSON makes Gson throw, and that exception is not
        // caught here.
        try (Cursor cursor = DatabaseManager.getDatabase().rawQuery("SELECT response FROM offline_train_schedules WHERE trainNumber = ?", queryArgs)) {

            if (cursor.moveToFirst()) {
                return new Gson().fromJson(cursor.getString(cursor.getColumnIndex("response")), TrainInfoResponse.class);
            }

        } catch (SQLiteException sqe) {
            sqe.printStackTrace();
        }

        return null;
    }

    public boolean saveFavorite() {
        boolean saved = false;

        FavoriteTrain favoriteTrain = new FavoriteTrain();
        favoriteTrain.setName(name);
        favoriteTrain.setNumber(number);
        // Takes the id of an existing favourite for the same number, or 0 when there is none, so
        // saving again for that number reuses the row's id.
        favoriteTrain.setId(loadFavoriteId());
        favoriteTrain.save();

        // This object's id is replaced by the favourite row id, so a later removeFavorite targets
        // that row. Only a positive id counts as saved.
        id = (int) favoriteTrain.getId();

        if (id != 0 && id != -1 && id > 0) {
            saved = true;
        }

        return saved;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getCode() {
        return number;
    }

    @Override
    public void setCode(String number) {
        this.number = number;
    }

    /**
     * The id of this train's favourite row, or 0 when it has none, whatever id the train holds.
     */
    public long loadFavoriteId() {
        String[] queryArgs = new String[]{
                String.valueOf(number)
        };
        long favoriteId = 0;

        try (Cursor cursor = DatabaseManager.getDatabase().rawQuery("SELECT id FROM favorite_trains WHERE number = ?", queryArgs)) {

            if (cursor.moveToFirst()) {
                do {
                    favoriteId = cursor.getInt(cursor.getColumnIndex("id"));
                } while (cursor.moveToNext());
            }

        } catch (SQLiteException sqe) {
            sqe.printStackTrace();
        }

        return favoriteId;
    }

    @Override
    public String toString() {
        // The format string comes from resources and receives the number first, then the name.
        return String.format( ResourceHelper.getString(ConfigKeys.ParamKeys.trainNameAutoCompleteFormat), number, name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(number);
    }

    /**
     * Deletes by id, so the object must hold a favourite row id, as set by getFavoriteTrains or
     * saveFavorite.
     */
    public void removeFavorite() {
        FavoriteTrain favoriteTrain = new FavoriteTrain();
        favoriteTrain.setId(id);
        favoriteTrain.delete();
    }

    public void deleteOfflineSchedule() {
        OfflineTrainSchedule offlineTrainSchedule = new OfflineTrainSchedule();
        // The long id is narrowed to int, and it must be a schedule row id as set by
        // getOfflineSchedules.
        offlineTrainSchedule.setId((int) id);
        offlineTrainSchedule.delete();
    }
}
