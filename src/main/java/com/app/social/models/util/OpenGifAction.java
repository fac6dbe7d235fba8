/*
 * Holds a GIF click event so it can be replayed once an interstitial ad closes.
 */
package com.app.social.models.util;

import com.app.social.event.ClickOnGifEvent;

public class OpenGifAction extends Action {

    private ClickOnGifEvent event;

    public OpenGifAction(ClickOnGifEvent event) {
        this.event = event;
    }

    public ClickOnGifEvent getEvent() {
        return event;
    }
}
