/*
 * Holder of two strings: action selects the enquiry and subAction selects which list is wanted.
 */
package com.cyledex.base.requests;

/**
 * One of the exceptional-train lists (cancelled, diverted, rescheduled, special, heritage).
 */
public class ExceptionalTrainsRequest {
    public String action;
    public String subAction;

    public void setAction(String action) {
        this.action = action;
    }

    public void setSubAction(String subAction) {
        this.subAction = subAction;
    }
}
