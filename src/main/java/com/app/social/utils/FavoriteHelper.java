/*
 * Toggles an item's favorite state on tap, saves the item and updates the view's selected state.
 * On the very first use it also shows an explanatory popup and sends a separate analytics event.
 */
package com.app.social.utils;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.app.social.R;
import com.app.social.fragments.popups.SimplePopup;
import com.app.social.models.Item;

public class FavoriteHelper {
    public static void onClick(Activity activity, FragmentManager fm, Item item, View view) {
        //show dialog about star
        boolean firstFav = StateHolder.get(activity).getBoolean(StateHolder.FIRST_STAR, true);
        if (firstFav) {
            SimplePopup.show(fm, -1, activity.getString(R.string.first_star_title),
                    activity.getString(R.string.first_star_message),
                    activity.getString(R.string.first_star_positive), "");
            StateHolder.get(activity).saveBoolean(StateHolder.FIRST_STAR, false);

            FH.sendEvent(FH.EVENT_FIRST_ADD_TO_FAVORITE);
        } else {
            FH.sendEvent(FH.EVENT_ADD_TO_FAVORITE);
        }
        // The toggle runs on every tap, the first one included, so the popup never holds back the
        // change.
        item.setFavorite(!item.isFavorite());
        item.save();
        view.setSelected(item.isFavorite());
    }
}
