/*
 * Caches one train's schedule for offline use: the constructor turns a TrainInfoResponse into a
 * JSON string with Gson, save copies that string and the train number into a database row object,
 * and loadId finds the row id already stored for that train number. save calls loadId first, so a
 * later save for the same train carries the earlier row's id. scheduleId holds whichever id was
 * last read or assigned.
 */
package com.cyledex.core.models;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import com.cyledex.core.database.config.DatabaseManager;
import com.cyledex.core.models.responses.TrainInfoResponse;
import com.google.gson.Gson;

public class OfflineTrainSchedule {


    int scheduleId;
    String trainNumber;
    String scheduleJson;

    public OfflineTrainSchedule(String trainNumber, TrainInfoResponse trainInfoResponse) {
        this.trainNumber = trainNumber;
        Gson gson = new Gson();
        scheduleJson = gson.toJson(trainInfoResponse);
    }

    public boolean save() {
        com.cyledex.core.database.OfflineTrainSchedule offlineTrainSchedule = new com.cyledex.core.database.OfflineTrainSchedule();
        offlineTrainSchedule.setResponse(scheduleJson);
        offlineTrainSchedule.setTrainNumber(trainNumber);
        // Reuse the stored row id so an existing schedule for this train is overwritten
        offlineTrainSchedule.setId(loadId());
        offlineTrainSchedule.save();
        scheduleId = (int) offlineTrainSchedule.getId();
        // Only ids above zero count as success; the three tests together reduce to scheduleId > 0,
        // so 0 or -1 returns false.
        return !(scheduleId == 0 || scheduleId == -1 || scheduleId <= 0);
    }

    public int loadId() {
        String[] trNums = new String[]{"" + trainNumber};
        try (Cursor cursor = DatabaseManager.getDatabase().rawQuery("SELECT id " +
                    "FROM offline_train_schedules WHERE trainNumber = ?", trNums)) {
            if (cursor.moveToFirst()) {
                do {
                    // If several rows share the train number, the loop leaves scheduleId at the
                    // last row's id; with no rows it keeps its previous value, which is 0 on a
                    // fresh object.
                    scheduleId = cursor.getInt(cursor.getColumnIndex("id"));
                } while (cursor.moveToNext());
            }
        } catch (SQLiteException e) {
            // A query failure is only printed, and the method returns whatever scheduleId already
            // held.
            e.printStackTrace();
        }
        return scheduleId;
    }

}
