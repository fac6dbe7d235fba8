/*
 * Parcelable with one field, src. writeToParcel writes only that string and the Parcel constructor
 * reads it back in the same order, so a null src comes back as null.
 */
package com.app.social.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The "video" of a GIF preview: src is the mp4 that GifView plays and DownloadImageHelper saves.
 */
public class VideoGifPreview implements Parcelable {

    public static final Creator<VideoGifPreview> CREATOR = new Creator<VideoGifPreview>() {
        @Override
        public VideoGifPreview createFromParcel(Parcel in) {
            return new VideoGifPreview(in);
        }

        @Override
        public VideoGifPreview[] newArray(int size) {
            return new VideoGifPreview[size];
        }
    };
    /**
     * No setter: in this file src is read only through getSrc and restored only from a Parcel.
     */
    String src;

    public String getSrc() {
        return src;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.src);
    }

    protected VideoGifPreview(Parcel in) {
        this.src = in.readString();
    }
}
