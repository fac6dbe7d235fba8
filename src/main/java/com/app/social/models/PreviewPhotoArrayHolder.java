/*
 * PreviewPhotoArrayHolder wraps the list of PreviewPhoto entries found under the JSON key "sizes".
 * It parcels that list using PreviewPhoto.CREATOR, so every element is rebuilt as a PreviewPhoto.
 */
package com.app.social.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PreviewPhotoArrayHolder implements Parcelable {
    @SerializedName("sizes")
    List<PreviewPhoto> previewPhotos;

    public List<PreviewPhoto> getPreviewPhotos() {
        return previewPhotos;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes the count and then each element. A null list is written as a
        // marker, and createTypedArrayList turns that marker back into null.
        dest.writeTypedList(this.previewPhotos);
    }

    protected PreviewPhotoArrayHolder(Parcel in) {
        this.previewPhotos = in.createTypedArrayList(PreviewPhoto.CREATOR);
    }

    public static final Parcelable.Creator<PreviewPhotoArrayHolder> CREATOR = new Parcelable.Creator<PreviewPhotoArrayHolder>() {
        @Override
        public PreviewPhotoArrayHolder createFromParcel(Parcel source) {
            return new PreviewPhotoArrayHolder(source);
        }

        @Override
        public PreviewPhotoArrayHolder[] newArray(int size) {
            return new PreviewPhotoArrayHolder[size];
        }
    };
}
