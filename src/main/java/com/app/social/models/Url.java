/*
 * Url wraps a single image address string, so that Gson can build it through UrlDeserializer and
 * it can be parcelled inside Photo.
 */
package com.app.social.models;

import android.os.Parcel;
import android.os.Parcelable;

public class Url implements Parcelable {
    String url;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
    }

    public Url(String url) {
        this.url = url;
    }

    protected Url(Parcel in) {
        // Reads back the one string that writeToParcel wrote. A null url comes back as null.
        this.url = in.readString();
    }

    public String getUrl() {
        return url;
    }

    public static final Parcelable.Creator<Url> CREATOR = new Parcelable.Creator<Url>() {
        @Override
        public Url createFromParcel(Parcel source) {
            return new Url(source);
        }

        @Override
        public Url[] newArray(int size) {
            return new Url[size];
        }
    };
}
