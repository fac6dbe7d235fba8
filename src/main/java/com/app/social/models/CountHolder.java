/*
 * Carries a single count, used for a post's likes, reposts and comments, and parcels it as one
 * int.
 */
package com.app.social.models;

import android.os.Parcel;
import android.os.Parcelable;

public class CountHolder implements Parcelable {

    public static final Creator<CountHolder> CREATOR = new Creator<CountHolder>() {
        @Override
        public CountHolder createFromParcel(Parcel in) {
            return new CountHolder(in);
        }

        @Override
        public CountHolder[] newArray(int size) {
            return new CountHolder[size];
        }
    };
    public int count;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.count);
    }

    /**
     * Reads back the one int that writeToParcel writes; this is the only constructor shown.
     */
    protected CountHolder(Parcel in) {
        this.count = in.readInt();
    }

    public int getCount() {
        return count;
    }
}
