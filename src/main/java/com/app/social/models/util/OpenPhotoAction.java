/*
 * Carries a photo click event so the interstitial helper can open the photo after its ad is
 * closed.
 */
package com.app.social.models.util;

import com.app.social.event.ClickOnPhotoEvent;

public class OpenPhotoAction extends Action {
    private ClickOnPhotoEvent event;

    public ClickOnPhotoEvent getEvent() {
        return event;
    }

    public OpenPhotoAction(ClickOnPhotoEvent event) {
        this.event = event;
    }
}
