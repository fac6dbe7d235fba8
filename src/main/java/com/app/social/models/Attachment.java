/*
 * Wraps one attachment of a post. A type string names its kind, and one matching field carries the
 * content, which can also be passed as a Parcelable. Item filters its attachment list by comparing
 * type with the TYPE constants and then reads the matching getter.
 */
package com.app.social.models;

import android.os.Parcel;
import android.os.Parcelable;

public class Attachment implements Parcelable {

    public static final String TYPE_PHOTO = "photo";
    public static final String TYPE_LINK = "link";
    public static final String TYPE_VIDEO = "video";
    public static final String TYPE_AUDIO = "audio";
    public static final String TYPE_DOC = "doc";

    public static final Creator<Attachment> CREATOR = new Creator<Attachment>() {
        @Override
        public Attachment createFromParcel(Parcel in) {
            return new Attachment(in);
        }

        @Override
        public Attachment[] newArray(int size) {
            return new Attachment[size];
        }
    };
    /**
     * Item reads only the field that matches type, such as getPhoto for "photo" or getDoc for
     * "doc". A type outside the constants matches none of Item's filters.
     */
    String type;
    Link link;
    Photo photo;
    Video video;
    Audio audio;
    Document doc;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeParcelable(this.link, flags);
        dest.writeParcelable(this.photo, flags);
        dest.writeParcelable(this.video, flags);
        dest.writeParcelable(this.audio, flags);
        dest.writeParcelable(this.doc, flags);
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: type, link, photo, video,
     * audio, doc. A field written as null comes back null. A change to either side must be
     * mirrored on the other, or every later field is read from the wrong bytes.
     */
    protected Attachment(Parcel in) {
        this.type = in.readString();
        this.link = in.readParcelable(Link.class.getClassLoader());
        this.photo = in.readParcelable(Photo.class.getClassLoader());
        this.video = in.readParcelable(Video.class.getClassLoader());
        this.audio = in.readParcelable(Audio.class.getClassLoader());
        this.doc = in.readParcelable(Document.class.getClassLoader());
    }

    public String getType() {
        return type;
    }

    public Link getLink() {
        return link;
    }

    public Photo getPhoto() {
        return photo;
    }

    public Video getVideo() {
        return video;
    }

    public Audio getAudio() {
        return audio;
    }

    public Document getDoc() {
        return doc;
    }
}
