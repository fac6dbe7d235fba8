/*
 * Represents one post that Gson fills from json, that ActiveAndroid stores in the Items table, and
 * that can travel as a Parcelable. The typed getters scan the attachment list by type string and
 * return photos, gifs, gifs turned into photos, videos, audios or the link. The static queries
 * read stored rows as a page older than a date, one row by item id, or all favorites.
 */
package com.app.social.models;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.app.social.utils.Date;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@Table(name = "Items")
public class Item extends Model implements Parcelable {

    public static final Creator<Item> CREATOR = new Creator<Item>() {
        @Override
        public Item createFromParcel(Parcel in) {
            return new Item(in);
        }

        @Override
        public Item[] newArray(int size) {
            return new Item[size];
        }
    };
    /**
     * item_id is unique with REPLACE on conflict, so saving an Item whose id is already stored
     * replaces that row instead of adding a second one.
     */
    @Column(name = "item_id", onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
    @SerializedName("id")
    public long itemId;

    @Column(name = "date")
    public long date;

    @Column(name = "text")
    public Text text;

    @Column(name = "likes")
    public CountHolder likes;

    @Column(name = "reposts")
    public CountHolder reposts;

    @Column(name = "comments")
    public CountHolder comments;

    @SerializedName("is_pinned")
    public int isPinned;
    @Column(name = "attachments")
    public Attachments attachments;

    /**
     * Defaults to false and is a stored column, so getFavoriteItems finds an item once
     * setFavorite(true) has been called and the item saved.
     */
    @Column(name = "is_favorite")
    public boolean favorite = false;

    @SerializedName("copy_history")
    public Items copyHistory;

    public long getItemId() {
        return itemId;
    }

    public long getDate() {
        return date;
    }

    public Text getText() {
        return text;
    }

    /**
     * Only the value 1 counts as pinned, so 0, 2 or a missing key all read as not pinned.
     */
    public boolean isPinned() {
        return isPinned == 1;
    }

    public CountHolder getLikes() {
        return likes;
    }

    public CountHolder getReposts() {
        return reposts;
    }

    public CountHolder getComments() {
        return comments;
    }

    public Attachments getAttachments() {
        return attachments;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public Items getCopyHistory() {
        return copyHistory;
    }

    public Item() {
    }

    /**
     * Reads fields in the order writeToParcel writes them. The attachment list comes back through
     * Attachment.CREATOR and is wrapped by Attachments.fromArrayList. favorite is a byte, where
     * any non-zero value means true.
     */
    protected Item(Parcel in) {
        this.itemId = in.readLong();
        this.date = in.readLong();
        this.text = in.readParcelable(Text.class.getClassLoader());
        this.likes = in.readParcelable(CountHolder.class.getClassLoader());
        this.reposts = in.readParcelable(CountHolder.class.getClassLoader());
        this.comments = in.readParcelable(CountHolder.class.getClassLoader());
        this.attachments = Attachments.fromArrayList(in.createTypedArrayList(Attachment.CREATOR));
        this.copyHistory = in.readParcelable(Items.class.getClassLoader());
        this.favorite = in.readByte() != 0;
    }

    /**
     * Capitalizes only the first character of the Date.fromLong text and leaves the rest as it is.
     * Example: "today at 10:05" becomes "Today at 10:05".
     */
    public String getDateStr(Context context) {
        String dateStr = Date.fromLong(context, date);
        return dateStr.substring(0, 1).toUpperCase() + dateStr.substring(1);
    }

    /**
     * Each list getter returns an empty list, never null, when there are no attachments, and keeps
     * the attachments' order.
     */
    public List<Photo> getPhotoAttachments() {
        List<Photo> list = new ArrayList<>();
        if (attachments != null && attachments.size() > 0) {
            for (Attachment attachment : attachments) {
                if (TextUtils.equals(attachment.getType(), Attachment.TYPE_PHOTO)) {
                    list.add(attachment.getPhoto());
                }
            }
        }
        return list;
    }

    /**
     * A gif is a doc attachment whose ext equals "gif" exactly, so "GIF" or a null ext is not
     * matched.
     */
    public List<Document> getGifAttachments() {
        List<Document> list = new ArrayList<>();
        if (attachments != null && attachments.size() > 0) {
            for (Attachment attachment : attachments) {
                if (TextUtils.equals(attachment.getType(), Attachment.TYPE_DOC) && TextUtils.equals(attachment.getDoc().getExt(), Document.GIF_EXT)) {
                    list.add(attachment.getDoc());
                }
            }
        }
        return list;
    }

    /**
     * Builds a Photo for each gif from its tallest preview. The width and height are copied, and
     * the preview's src becomes the photo130 url, so gifs can go through code that takes a Photo.
     */
    public List<Photo> getGifAsPhotoAttachments() {
        List<Photo> list = new ArrayList<>();
        if (attachments != null && attachments.size() > 0) {
            for (Attachment attachment : attachments) {
                if (TextUtils.equals(attachment.getType(), Attachment.TYPE_DOC) && TextUtils.equals(attachment.getDoc().getExt(), Document.GIF_EXT)) {
                    Photo photo = new Photo();
                    photo.setWidth(attachment.getDoc().getPreview().getWidth());
                    photo.setHeight(attachment.getDoc().getPreview().getHeight());
                    photo.setPhoto130(new Url(attachment.getDoc().getPreview().getSrc()));
                    list.add(photo);
                }
            }
        }
        return list;
    }

    /**
     * The loop doesn't stop at the first match, so with several link attachments the last one is
     * returned. It returns null when there is none.
     */
    public Link getLinkAttachment() {
        Link out = null;
        if (attachments != null && attachments.size() > 0) {
            for (Attachment attachment : attachments) {
                if (TextUtils.equals(attachment.getType(), Attachment.TYPE_LINK)) {
                    out = attachment.getLink();
                }
            }
        }
        return out;
    }

    public List<Video> getVideoAttachments() {
        List<Video> list = new ArrayList<>();
        if (attachments != null && attachments.size() > 0) {
            for (Attachment attachment : attachments) {
                if (TextUtils.equals(attachment.getType(), Attachment.TYPE_VIDEO)) {
                    list.add(attachment.getVideo());
                }
            }
        }
        return list;
    }

    public List<Audio> getAudioAttachments() {
        List<Audio> list = new ArrayList<>();
        if (attachments != null && attachments.size() > 0) {
            for (Attachment attachment : attachments) {
                if (TextUtils.equals(attachment.getType(), Attachment.TYPE_AUDIO)) {
                    list.add(attachment.getAudio());
                }
            }
        }
        return list;
    }

    /**
     * Returns items dated strictly before startFrom, newest first. Passing the date of the oldest
     * item already loaded gives the next older batch, and an item with exactly that date is left
     * out.
     */
    public static List<Item> getItems(long startFrom) {
        return new Select().from(Item.class).where("date < ?", startFrom).orderBy("date DESC").execute();
    }

    public static Item getItem(long itemId) {
        // Gives the row with this item_id, or null when no row matches.
        return new Select().from(Item.class).where("item_id = ?", itemId).executeSingle();
    }

    public static List<Item> getFavoriteItems() {
        // Same date-descending order as getItems, but with no date bound.
        return new Select().from(Item.class).where("is_favorite = 1").orderBy("date DESC").execute();
    }

    public long realPosition;

    public long getRealPosition() {
        return realPosition;
    }

    public void setRealPosition(long realPosition) {
        this.realPosition = realPosition;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.itemId);
        dest.writeLong(this.date);
        dest.writeParcelable(this.text, flags);
        dest.writeParcelable(this.likes, flags);
        dest.writeParcelable(this.reposts, flags);
        dest.writeParcelable(this.comments, flags);
        dest.writeTypedList(this.attachments);
        dest.writeParcelable(this.copyHistory, flags);
        dest.writeByte(this.favorite ? (byte) 1 : (byte) 0);
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }
}
