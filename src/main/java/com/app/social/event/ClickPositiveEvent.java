package com.app.social.event;

/**
 * The positive button of a SimplePopup; text is the popup's input, or null without one.
 */
public class ClickPositiveEvent {

    private int requestCode;
    private String text;

    public ClickPositiveEvent(int requestCode, String text) {
        this.requestCode = requestCode;
        this.text = text;
    }

    public int getRequestCode() {
        return requestCode;
    }
}
