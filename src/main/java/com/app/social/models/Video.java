package com.app.social.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Attachment of type video. Only counted: the feed drops posts that have one.
 */
public class Video implements Parcelable {

    public static final Creator<Video> CREATOR = new Creator<Video>() {
        @Override
        public Video createFromParcel(Parcel in) {
            return new Video(in);
        }

        @Override
        public Video[] newArray(int size) {
            return new Video[size];
        }
    };
    long id;
    @SerializedName("owner_id")
    long ownerId;
    String title;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor: id, ownerId, title.
        dest.writeLong(this.id);
        dest.writeLong(this.ownerId);
        dest.writeString(this.title);
    }

    protected Video(Parcel in) {
        this.id = in.readLong();
        this.ownerId = in.readLong();
        this.title = in.readString();
    }
}
