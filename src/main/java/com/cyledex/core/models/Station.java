/*
 * Station search and lookup over the local stations table, plus the text each station shows in
 * autocomplete. Both queries go through DatabaseManager.getDatabase() and close their cursor with
 * try-with-resources. When SQLite fails, they return an empty or partly filled collection instead
 * of throwing.
 */
package com.cyledex.core.models;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import com.cyledex.core.ConfigKeys;
import com.cyledex.core.base.NamedEntity;
import com.cyledex.core.database.config.DatabaseManager;
import com.cyledex.core.utils.ResourceHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * searchStations fills each instance from one stations row; code and name back the NamedEntity
 * accessors.
 */
public class Station extends NamedEntity {
    int id;
    String code;
    String name;

    public Station() {
    }

    public static ArrayList<?> searchStations(String query) {
        ArrayList<Station> stations = new ArrayList<>();

        // Wraps the input for a substring match, and the same pattern is bound to both
        // placeholders; "del" becomes "%del%", which UPPER turns into "%DEL%", matching any name
        // or code that contains DEL. A % or _ in the input also acts as a wildcard.
        query = "%" + query + "%";
        String[] queryArgs = new String[]{
                query, query
        };

        try (Cursor cursor = DatabaseManager.getDatabase().rawQuery("SELECT id, name, code FROM stations WHERE name LIKE UPPER(?) OR code LIKE UPPER(?)", queryArgs)) {

            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {

                        Station station = new Station();
                        station.setId(cursor.getInt(cursor.getColumnIndex("id")));
                        station.setName(cursor.getString(cursor.getColumnIndex("name")));
                        station.setCode(cursor.getString(cursor.getColumnIndex("code")));
                        stations.add(station);

                    } while (cursor.moveToNext());
                }
            }

        } catch (SQLiteException ignored) {
        }

        // The elements are Station objects; an empty list means either no match or a database
        // error.
        return stations;
    }

    public static HashMap<String, String> getCodeToNameMap() {
        HashMap<String, String> codeToNameMap = new HashMap<>();

        try (Cursor cursor = DatabaseManager.getDatabase().rawQuery("SELECT id, code, name FROM stations",null)) {

            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        // If two rows share a code, the name from the later row wins.
                        codeToNameMap.put(cursor.getString(cursor.getColumnIndex("code")), cursor.getString(cursor.getColumnIndex("name")));

                    } while (cursor.moveToNext());
                }
            }
        } catch (SQLiteException sqe) {
            sqe.printStackTrace();
        }

        return codeToNameMap;
    }


    public void setId(int id) {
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
        return code;
    }

    @Override
    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public String toString() {
        // The pattern receives the code, then the name, in that order.
        return String.format(ResourceHelper.getString(ConfigKeys.ParamKeys.stationNameAutoCompleteFormat) , code, name);

    }
}
