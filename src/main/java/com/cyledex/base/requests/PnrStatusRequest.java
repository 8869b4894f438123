/*
 * Filled in PnrStatusTask.doInBackground with a resource action and the trimmed typed number or a
 * saved one.
 */
package com.cyledex.base.requests;

/**
 * The status of one 10-digit PNR.
 */
public class PnrStatusRequest {
    public String action;
    public String pnrNumber;

    public void setAction(String action) {
        this.action = action;
    }

    public void setPnrNumber(String pnrNumber) {
        this.pnrNumber = pnrNumber;
    }
}
