package com.app.social.event;

import com.app.social.models.Item;

/**
 * A tap on a post; its receiver opens the post's detail screen.
 */
public class ClickOnPostEvent {

    private Item item;

    public ClickOnPostEvent(Item item) {
        this.item = item;
    }

    public Item getItem() {
        return item;
    }
}
