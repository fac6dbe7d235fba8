package com.app.social.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Attachment of type video. Only counted: the feed drops posts that have one, so none of its fields
 * are kept.
 */
public class Video implements Parcelable {

    public static final Creator<Video> CREATOR = new Creator<Video>() {
        @Override
        public Video createFromParcel(Parcel in) {
            return new Video();
        }

        @Override
        public Video[] newArray(int size) {
            return new Video[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
