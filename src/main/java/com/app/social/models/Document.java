/*
 * Describes a document attachment with its id, extension and url, plus a preview block for gifs.
 * Item checks ext against GIF_EXT to pick out gif documents and uses getPreview to turn the
 * tallest preview image into a Photo.
 */
package com.app.social.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Document implements Parcelable {

    public static final String GIF_EXT = "gif";

    public static final Creator<Document> CREATOR = new Creator<Document>() {
        @Override
        public Document createFromParcel(Parcel in) {
            return new Document(in);
        }

        @Override
        public Document[] newArray(int size) {
            return new Document[size];
        }
    };
    long id;
    String ext;
    String url;

    @SerializedName("preview")
    GifPreview gifPreview;

    public long getId() {
        return id;
    }

    public String getExt() {
        return ext;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Returns the preview with the greatest height among gifPreview's photos. On equal heights the
     * first one seen is kept, and an empty list yields null. Example: heights 100, 320 and 320
     * return the first 320 entry.
     */
    public PreviewPhoto getPreview() {
        PreviewPhoto previewPhoto = null;
        for (PreviewPhoto pp : gifPreview.getPreviews().getPreviewPhotos()) {
            if (previewPhoto == null || previewPhoto.height < pp.height) {
                previewPhoto = pp;
            }
        }

        return previewPhoto;
    }

    public Document() {
    }

    public GifPreview getGifPreview() {
        return gifPreview;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.ext);
        dest.writeString(this.url);
        dest.writeParcelable(this.gifPreview, flags);
    }

    /**
     * Reads fields in the order writeToParcel writes them.
     */
    protected Document(Parcel in) {
        this.id = in.readLong();
        this.ext = in.readString();
        this.url = in.readString();
        this.gifPreview = in.readParcelable(GifPreview.class.getClassLoader());
    }
}
