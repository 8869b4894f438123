/*
 * In-memory view of a cached PNR response, keyed by PNR number. It reads the offline_pnrs table
 * with raw SQL and writes through the persistence class of the same simple name in the database
 * package. fetchId or fetchResponse must run before delete, because delete uses the id field that
 * they fill. save calls fetchId itself, so the persisted object carries the id of any row already
 * stored for that number.
 */
package com.cyledex.core.models;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import com.cyledex.core.database.config.DatabaseManager;

public class OfflinePnr {
    int id;
    String response;
    String pnrNumber;

    public OfflinePnr(String response, String pnrNumber) {
        this.response = response;
        this.pnrNumber = pnrNumber;
    }

    public OfflinePnr() {

    }

    public boolean save() {
        boolean saved = false;

        com.cyledex.core.database.OfflinePnr offlinePnr = new com.cyledex.core.database.OfflinePnr();
        offlinePnr.setResponse(response);
        offlinePnr.setPnrNumber(pnrNumber);
        offlinePnr.setId(fetchId());
        offlinePnr.save();

        // The id written back by the persistence object decides the result; the condition below
        // reduces to id > 0.
        id = (int) offlinePnr.getId();

        if (id != 0 && id != -1 && id > 0) {
            saved = true;
        }

        return saved;
    }

    public int getId() {
        return id;
    }

    /**
     * If no row matches, id keeps its previous value, which is 0 for a new object; if several rows
     * match, the last one read wins.
     */
    public int fetchId() {
        String[] queryArgs = new String[]{
                String.valueOf(pnrNumber)
        };

        try (Cursor cursor = DatabaseManager.getDatabase().rawQuery("SELECT id FROM offline_pnrs WHERE pnrNumber = ?", queryArgs)) {

            if (cursor.moveToFirst()) {
                do {
                    id = cursor.getInt(cursor.getColumnIndex("id"));
                } while (cursor.moveToNext());
            }

        } catch (SQLiteException sqe) {
            sqe.printStackTrace();
        }
        return id;
    }

    /**
     * Fills both id and response from the matching row. With no match both keep their prior
     * values, so a freshly built object returns null.
     */
    public String fetchResponse() {
        String[] queryArgs = new String[]{
                String.valueOf(pnrNumber)
        };

        try (Cursor cursor = DatabaseManager.getDatabase().rawQuery("SELECT id, response FROM offline_pnrs WHERE pnrNumber = ?", queryArgs)) {

            if (cursor.moveToFirst()) {
                do {
                    id = cursor.getInt(cursor.getColumnIndex("id"));
                    response = cursor.getString(cursor.getColumnIndex("response"));
                } while (cursor.moveToNext());
            }
        } catch (SQLiteException sqe) {
            sqe.printStackTrace();
        }
        return response;
    }

    public void setPnrNumber(String pnrNumber) {
        this.pnrNumber = pnrNumber;
    }

    public void delete() {
        com.cyledex.core.database.OfflinePnr offlinePnr = new com.cyledex.core.database.OfflinePnr();
        offlinePnr.setId(id);
        offlinePnr.delete();
    }
}
