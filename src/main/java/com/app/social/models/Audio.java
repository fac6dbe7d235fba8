package com.app.social.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Attachment of type audio. Only counted: the feed drops posts that have one, so none of its fields
 * are kept.
 */
public class Audio implements Parcelable {

    public static final Creator<Audio> CREATOR = new Creator<Audio>() {
        @Override
        public Audio createFromParcel(Parcel in) {
            return new Audio();
        }

        @Override
        public Audio[] newArray(int size) {
            return new Audio[size];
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
