/*
 * Photo holds one photo record read from JSON by Gson, with up to six sized image URLs, and turns
 * them into a single URL string through a chain of fallbacks. Each getPhotoNNNOrSmall method
 * returns its own size when it has a non-empty URL, or else asks the next smaller method, ending
 * at photo_75. getOptimalFullFramePhotoUrl picks where in that chain to start. The object can also
 * travel between Android components as a Parcelable, and writeToParcel and the Parcel constructor
 * must keep the same field order.
 */
package com.app.social.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.app.social.App;
import com.google.gson.annotations.SerializedName;

import timber.log.Timber;

public class Photo implements Parcelable {
    /**
     * These package-private fields are filled by Gson through the JSON keys in the annotations,
     * not through setters.
     */
    @SerializedName("id")
    long photoId;
    @SerializedName("album_id")
    long albumId;
    @SerializedName("owner_id")
    long ownerId;
    @SerializedName("access_key")
    String accessKey;
    public long date;
    public int width, height;
    /**
     * Any of the six size URLs may be absent in the JSON and so stay null; the getters below
     * handle that.
     */
    @SerializedName("photo_75")
    private Url photo75;
    @SerializedName("photo_130")
    private Url photo130;
    @SerializedName("photo_604")
    private Url photo604;
    @SerializedName("photo_807")
    private Url photo807;
    @SerializedName("photo_1280")
    private Url photo1280;
    @SerializedName("photo_2560")
    private Url photo2560;

    /**
     * Starts the chain at 2560 when App.width is above 1200, and at 1280 otherwise. With App.width
     * of 1080 and no photo_1280, the result falls to photo_807, then photo_604, and so on.
     */
    public String getOptimalFullFramePhotoUrl() {
        Timber.e("App.width =" + App.width);
        if (App.width > 1200) {
            return getPhoto2560OrSmall();
        } else {
            return getPhoto1280OrSmall();
        }
    }

    /**
     * A size is skipped both when its Url object is null and when its URL string is null or empty,
     * so the call always drops to the next smaller size.
     */
    public String getPhoto2560OrSmall() {
        String src;
        if (photo2560 != null && !TextUtils.isEmpty(photo2560.getUrl())) {
            src = photo2560.getUrl();
        } else {
            src = getPhoto1280OrSmall();
        }
        return src;
    }

    public String getPhoto1280OrSmall() {
        String src;
        if (photo1280 != null && !TextUtils.isEmpty(photo1280.getUrl())) {
            src = photo1280.getUrl();
        } else {
            src = getPhoto807OrSmall();
        }
        return src;
    }

    public String getPhoto807OrSmall() {
        String src;
        if (photo807 != null && !TextUtils.isEmpty(photo807.getUrl())) {
            src = photo807.getUrl();
        } else {
            src = getPhoto604OrSmall();
        }
        return src;
    }

    public String getPhoto604OrSmall() {
        String src;
        if (photo604 != null && !TextUtils.isEmpty(photo604.getUrl())) {
            src = photo604.getUrl();
        } else {
            src = getPhoto130OrSmall();
        }
        return src;
    }

    public String getPhoto130OrSmall() {
        String src;
        if (photo130 != null && !TextUtils.isEmpty(photo130.getUrl())) {
            src = photo130.getUrl();
        } else {
            // End of the chain: photo_75 is returned with no further fallback, or null without it.
            src = photo75 != null ? photo75.getUrl() : null;
        }
        return src;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in Photo(Parcel) exactly. Swapping any
        // two lines would shift every later value.
        dest.writeLong(this.photoId);
        dest.writeLong(this.albumId);
        dest.writeLong(this.ownerId);
        dest.writeString(this.accessKey);
        dest.writeLong(this.date);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        // writeParcelable also accepts null, and readParcelable gives null back, so missing sizes
        // survive the round trip.
        dest.writeParcelable(this.photo75, 0);
        dest.writeParcelable(this.photo130, 0);
        dest.writeParcelable(this.photo604, 0);
        dest.writeParcelable(this.photo807, 0);
        dest.writeParcelable(this.photo1280, 0);
        dest.writeParcelable(this.photo2560, 0);
    }

    public Photo() {
    }

    /**
     * Rebuilds a Photo for CREATOR by reading the fields in the same order that writeToParcel
     * wrote them.
     */
    protected Photo(Parcel in) {
        this.photoId = in.readLong();
        this.albumId = in.readLong();
        this.ownerId = in.readLong();
        this.accessKey = in.readString();
        this.date = in.readLong();
        this.width = in.readInt();
        this.height = in.readInt();
        // The Url class loader is passed so that readParcelable can find Url's CREATOR.
        this.photo75 = in.readParcelable(Url.class.getClassLoader());
        this.photo130 = in.readParcelable(Url.class.getClassLoader());
        this.photo604 = in.readParcelable(Url.class.getClassLoader());
        this.photo807 = in.readParcelable(Url.class.getClassLoader());
        this.photo1280 = in.readParcelable(Url.class.getClassLoader());
        this.photo2560 = in.readParcelable(Url.class.getClassLoader());
    }

    public static final Parcelable.Creator<Photo> CREATOR = new Parcelable.Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel source) {
            return new Photo(source);
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };

    //---------------getter

    public long getPhotoId() {
        return photoId;
    }

    public long getAlbumId() {
        return albumId;
    }

    public long getOwnerId() {
        return ownerId;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public long getDate() {
        return date;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public Url getPhoto75() {
        return photo75;
    }

    public Url getPhoto130() {
        return photo130;
    }

    public Url getPhoto604() {
        return photo604;
    }

    public Url getPhoto807() {
        return photo807;
    }

    public Url getPhoto1280() {
        return photo1280;
    }

    public Url getPhoto2560() {
        return photo2560;
    }

    //----------------setter


    public void setPhoto130(Url photo130) {
        this.photo130 = photo130;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
