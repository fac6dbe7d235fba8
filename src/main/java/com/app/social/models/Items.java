/*
 * A list of Item that can be put in a Parcel. writeToParcel and the Parcel constructor mirror each
 * other: the elements go out with writeTypedList and are read back through Item.CREATOR into the
 * new list, so changing one side means changing the other.
 */
package com.app.social.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Reposted posts ("copy_history"), parcelled as a typed list.
 */
public class Items extends ArrayList<Item> implements Parcelable {

    public static final Creator<Items> CREATOR = new Creator<Items>() {
        @Override
        public Items createFromParcel(Parcel in) {
            return new Items(in);
        }

        @Override
        public Items[] newArray(int size) {
            return new Items[size];
        }
    };

    public Items() {
    }

    protected Items(Parcel in) {
        in.readTypedList(this, Item.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this);
    }
}
