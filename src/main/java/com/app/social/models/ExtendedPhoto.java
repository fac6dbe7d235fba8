/*
 * Adds a text and like, comment and repost counters to Photo. It has its own CREATOR, so
 * readParcelable rebuilds an ExtendedPhoto rather than a plain Photo, while writing and reading
 * delegate to Photo.
 */
package com.app.social.models;

import android.os.Parcel;
import android.os.Parcelable;

public class ExtendedPhoto extends Photo {

    public static final Creator<ExtendedPhoto> CREATOR = new Creator<ExtendedPhoto>() {
        @Override
        public ExtendedPhoto createFromParcel(Parcel in) {
            return new ExtendedPhoto(in);
        }

        @Override
        public ExtendedPhoto[] newArray(int size) {
            return new ExtendedPhoto[size];
        }
    };

    String text;
    public CountHolder likes;
    public CountHolder comments;
    public CountHolder reposts;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    protected ExtendedPhoto(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
