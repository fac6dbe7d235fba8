/*
 * Text wraps a post's text and builds a shortened, styled preview of it for display. The preview
 * needs App.context to look up the read-more string and the link colour. The wrapper is also
 * parcelled as a single string.
 */
package com.app.social.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.app.social.App;
import com.app.social.R;

public class Text implements Parcelable {

    /**
     * The number of characters kept before the text is cut to a word boundary.
     */
    private static final int maxShortText = 100;
    String text;

    /**
     * Empty or null text gives an empty Spannable, and text of 100 characters or fewer is returned
     * whole. For a 150-character text whose last space in the first 100 characters is at index 95,
     * the result is those 95 characters, then "...", then the read-more string.
     */
    public Spannable getShortText() {
        if (!TextUtils.isEmpty(text)) {
            if (text.length() > maxShortText) {
                String firstPart = text.substring(0, maxShortText);
                // cut at the last word boundary, or keep the whole part if it has no space
                int lastSpace = firstPart.lastIndexOf(" ");
                String sub = lastSpace >= 0 ? firstPart.substring(0, lastSpace) : firstPart;
                sub += "...";
                String readMore = App.context.getString(R.string.read_more);
                Spannable spannable = new SpannableString(sub + readMore);
                // The colour span runs from the end of the ellipsis to the end of the string, so
                // only the read-more label is tinted.
                spannable.setSpan(new ForegroundColorSpan(App.context.getResources().getColor(R.color.link_color)), sub.length(), (sub + readMore).length(), Spanned
                        .SPAN_EXCLUSIVE_EXCLUSIVE);
                return spannable;
            } else {
                return new SpannableString(text);
            }
        } else {
            return new SpannableString("");
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.text);
    }

    public Text(String text) {
        this.text = text;
    }

    protected Text(Parcel in) {
        this.text = in.readString();
    }

    public String getText() {
        return text;
    }

    public static int getMaxShortText() {
        return maxShortText;
    }

    public static final Parcelable.Creator<Text> CREATOR = new Parcelable.Creator<Text>() {
        @Override
        public Text createFromParcel(Parcel source) {
            return new Text(source);
        }

        @Override
        public Text[] newArray(int size) {
            return new Text[size];
        }
    };
}
