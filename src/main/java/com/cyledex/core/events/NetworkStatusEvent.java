/*
 * Carries one flag fixed at construction; subscribers read it through isConnected, where true
 * means connected.
 */
package com.cyledex.core.events;

/**
 * Event telling whether the network is connected.
 */
public class NetworkStatusEvent {
    boolean connected;

    public NetworkStatusEvent(boolean connected) {
        this.connected = connected;
    }

    public boolean isConnected() {
        return connected;
    }
}
