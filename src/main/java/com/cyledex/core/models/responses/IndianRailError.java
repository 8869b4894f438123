/*
 * Holds the status code and error message that every response type extending it shares.
 */
package com.cyledex.core.models.responses;

/**
 * Base of every response: the server's status (200 when the answer holds data) and its message
 * otherwise.
 */
public class IndianRailError {

    public int status;
    public String errorMessage;

    public IndianRailError() {

    }

    public int getStatus() {
        return status;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
