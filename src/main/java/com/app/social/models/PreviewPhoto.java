/*
 * PreviewPhoto is one preview image entry, with a source string and its dimensions. It has no Gson
 * annotations, so Gson fills it by field name. It can be parcelled, and the read and write orders
 * below must match.
 */
package com.app.social.models;

import android.os.Parcel;
import android.os.Parcelable;

public class PreviewPhoto implements Parcelable {
    String src;
    int width;
    int height;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // src is written first, then width, then height; PreviewPhoto(Parcel) has to read them
        // back in this same order.
        dest.writeString(this.src);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
    }

    public PreviewPhoto() {
    }

    protected PreviewPhoto(Parcel in) {
        this.src = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
    }

    public static final Parcelable.Creator<PreviewPhoto> CREATOR = new Parcelable.Creator<PreviewPhoto>() {
        @Override
        public PreviewPhoto createFromParcel(Parcel source) {
            return new PreviewPhoto(source);
        }

        @Override
        public PreviewPhoto[] newArray(int size) {
            return new PreviewPhoto[size];
        }
    };

    //-------------getter

    public String getSrc() {
        return src;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
