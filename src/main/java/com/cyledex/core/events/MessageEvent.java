/*
 * Carries one message string, set at construction and read back through getMessage.
 */
package com.cyledex.core.events;

/**
 * Event posted on the shared bus to show a message that the user dismisses.
 */
public class MessageEvent {
    String message;

    public MessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
