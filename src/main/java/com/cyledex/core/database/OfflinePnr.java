/*
 * Row object for offline_pnrs holding a PNR number and a response string; OfflinePnrAdapter reads
 * and writes its package-private fields directly.
 */
package com.cyledex.core.database;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class OfflinePnr extends BaseModel {

    long id;

    String response;

    String pnrNumber;

    /**
     * Get Id
     * @return long id
     */
    public long getId() {
        return id;
    }

    /**
     * The int argument widens to the long field; ids from SQLite arrive through
     * OfflinePnrAdapter.setId instead.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public void setPnrNumber(String pnrNumber) {
        this.pnrNumber = pnrNumber;
    }
}
