package com.app.social.event;

import com.app.social.models.Photo;

import java.util.ArrayList;
import java.util.List;

/**
 * A tap on one of a post's photos; position is the index in the whole list.
 */
public class ClickOnPhotoEvent {

    /**
     * Always an ArrayList: receivers cast it to put it in an intent as a parcelable array list.
     */
    private List<Photo> photos;
    private int position;

    public ClickOnPhotoEvent(List<Photo> photos, int position) {
        this.photos = new ArrayList<>(photos);
        this.position = position;
    }

    public List<Photo> getPhotos() {
        return photos;
    }

    public int getPosition() {
        return position;
    }
}
