package com.app.social.event;

import com.app.social.models.Document;

import java.util.ArrayList;
import java.util.List;

/**
 * A tap on one of a post's GIF documents; position is the index in the whole list.
 */
public class ClickOnGifEvent {

    /**
     * Always an ArrayList: receivers cast it to put it in an intent as a parcelable array list.
     */
    private List<Document> gifs;
    private int position;

    public ClickOnGifEvent(List<Document> gifs, int position) {
        this.gifs = new ArrayList<>(gifs);
        this.position = position;
    }

    public List<Document> getGifs() {
        return gifs;
    }

    public int getPosition() {
        return position;
    }
}
