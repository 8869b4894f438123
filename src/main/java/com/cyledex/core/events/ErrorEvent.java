/*
 * An immutable pair of message and status; the fields are package-private and have getters only,
 * so the event cannot change outside this package once posted.
 */
package com.cyledex.core.events;

/**
 * Event posted on the shared bus to show a message, with the status of the answer it comes from.
 */
public class ErrorEvent {
    String message;
    int status;

    public ErrorEvent(String message, int status) {
        this.message = message;
        this.status = status;
    }

    /**
     * Leaves status at its default of zero.
     */
    public ErrorEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }
}
