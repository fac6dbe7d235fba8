package com.app.social.event;

/**
 * The negative button of a SimplePopup.
 */
public class ClickNegativeEvent {

    private int requestCode;

    public ClickNegativeEvent(int requestCode) {
        this.requestCode = requestCode;
    }
}
