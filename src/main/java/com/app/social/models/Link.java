/*
 * Describes a link attachment as a url and a title text, and parcels both. Item.getLinkAttachment
 * returns one of these from a post's attachments.
 */
package com.app.social.models;

import android.os.Parcel;
import android.os.Parcelable;

public class Link implements Parcelable {

    public static final Creator<Link> CREATOR = new Creator<Link>() {
        @Override
        public Link createFromParcel(Parcel in) {
            return new Link(in);
        }

        @Override
        public Link[] newArray(int size) {
            return new Link[size];
        }
    };
    public Url url;
    public Text title;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Both are written with flags 0, url first and then title, the order the Parcel
        // constructor reads back.
        dest.writeParcelable(this.url, 0);
        dest.writeParcelable(this.title, 0);
    }

    protected Link(Parcel in) {
        this.url = in.readParcelable(Url.class.getClassLoader());
        this.title = in.readParcelable(Text.class.getClassLoader());
    }

    public Url getUrl() {
        return url;
    }

    public Text getTitle() {
        return title;
    }
}
