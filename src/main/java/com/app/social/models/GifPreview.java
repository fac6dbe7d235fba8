/*
 * Holds a gif document's preview data: a holder of preview photos, read from the "photo" key, and
 * a video preview. Document.getPreview walks getPreviews() to pick the tallest image. The two
 * fields are parcelled in a fixed order that the Parcel constructor reads back.
 */
package com.app.social.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GifPreview implements Parcelable {

    public static final Creator<GifPreview> CREATOR = new Creator<GifPreview>() {
        @Override
        public GifPreview createFromParcel(Parcel in) {
            return new GifPreview(in);
        }

        @Override
        public GifPreview[] newArray(int size) {
            return new GifPreview[size];
        }
    };

    public VideoGifPreview getVideo() {
        return video;
    }

    @SerializedName("photo")
    private PreviewPhotoArrayHolder previews;
    private VideoGifPreview video;

    public PreviewPhotoArrayHolder getPreviews() {
        return previews;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.previews, flags);
        dest.writeParcelable(this.video, flags);
    }

    /**
     * The public no-arg constructor lets Gson create an instance; both fields stay null until
     * filled.
     */
    public GifPreview() {
    }

    protected GifPreview(Parcel in) {
        this.previews = in.readParcelable(PreviewPhotoArrayHolder.class.getClassLoader());
        this.video = in.readParcelable(VideoGifPreview.class.getClassLoader());
    }
}
