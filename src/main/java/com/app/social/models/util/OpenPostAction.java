/*
 * Carries a post click event so the interstitial helper can open the post after its ad is closed.
 */
package com.app.social.models.util;

import com.app.social.event.ClickOnPostEvent;

public class OpenPostAction extends Action {
    private ClickOnPostEvent event;

    public ClickOnPostEvent getEvent() {
        return event;
    }

    public OpenPostAction(ClickOnPostEvent event) {
        this.event = event;
    }
}
