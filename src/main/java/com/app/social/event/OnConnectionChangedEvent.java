/*
 * Event object holding one flag, haveConnection, read through isHaveConnection.
 */
package com.app.social.event;

public class OnConnectionChangedEvent {

    private boolean haveConnection;

    public OnConnectionChangedEvent(boolean haveConnection) {
        this.haveConnection = haveConnection;
    }

    public boolean isHaveConnection() {
        return haveConnection;
    }
}
