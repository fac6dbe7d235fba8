/*
 * Wraps Flurry Analytics. init stores the API key, and each send call forwards an event name, with
 * optional string parameters, to Flurry only while the key passes isTurnOn; otherwise it writes
 * the name to the debug log. Event names live here as static strings. A few failure events are
 * private, so they can only be sent through helpers that attach an error code. Events sent before
 * init find a null key and are only logged.
 */
package com.app.social.utils;

import android.content.Context;

import com.app.social.enums.SocialNetwork;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class FH {
    public static String EVENT_ESTIMATE_YES = "ESTIMATE_YES";
    public static String EVENT_ESTIMATE_NO = "ESTIMATE_NO";
    public static String EVENT_ESTIMATE_TO_GP = "ESTIMATE_TO_GP";
    public static String EVENT_ESTIMATE_NO_GP = "ESTIMATE_NO_TO_GP";
    public static String EVENT_ESTIMATE_SHOW = "ESTIMATE_SHOW";

    /**
     * The push variants use a _PUSH suffix on the same names, so the push-opened case is counted
     * separately.
     */
    public static String EVENT_HAVE_NOT_NEW_APP_AD = "HAVE_NOT_NEW_APP_AD";
    //If app opened from push:
    public static String EVENT_HAVE_NOT_NEW_APP_AD_FROM_PUSH = "HAVE_NOT_NEW_APP_AD_PUSH";

    public static String EVENT_NEW_APP_AD_CLICK_INSTALL = "NEW_APP_AD_CLICK_INSTALL";
    public static String EVENT_NEW_APP_AD_CLICK_INSTALL_FROM_PUSH = "NEW_APP_AD_CLICK_INSTALL_PUSH";

    public static String EVENT_NEW_APP_AD_CLICK_SKIP = "NEW_APP_AD_CLICK_SKIP";
    public static String EVENT_NEW_APP_AD_CLICK_SKIP_FROM_PUSH = "NEW_APP_AD_CLICK_SKIP_PUSH";

    public static String EVENT_NEW_APP_AD_SHOW = "NEW_APP_AD_SHOW";
    public static String EVENT_NEW_APP_AD_SHOW_FROM_PUSH = "NEW_APP_AD_SHOW_PUSH";

    public static String EVENT_POST_DETAILS_SHOW = "POST_DETAILS_SHOW";

    public static String EVENT_NEW_FUNC_LIKES_PHOTO = "NEW_FUNC_LIKES_PHOTO";
    public static String EVENT_NEW_FUNC_LIKES_LIST = "NEW_FUNC_LIKES_LIST";
    public static String EVENT_NEW_FUNC_LIKES_DETAIL = "NEW_FUNC_LIKES_DETAIL";
    public static String EVENT_NEW_FUNC_COMMENT_PHOTO = "NEW_FUNC_COMMENT_PHOTO";
    public static String EVENT_NEW_FUNC_COMMENT_LIST = "NEW_FUNC_COMMENT_LIST";
    public static String EVENT_NEW_FUNC_COMMENT_DETAIL = "NEW_FUNC_COMMENT_DETAIL";
    public static String EVENT_NEW_FUNC_REPOST_PHOTO = "NEW_FUNC_REPOST_PHOTO";
    public static String EVENT_NEW_FUNC_REPOST_LIST = "NEW_FUNC_REPOST_LIST";
    public static String EVENT_NEW_FUNC_REPOST_DETAIL = "NEW_FUNC_REPOST_DETAIL";

    public static String EVENT_AD_IMPRESSION = "AD_IMPRESSION";
    public static String EVENT_AD_CLICK = "AD_CLICK";
    public static String EVENT_AD_FETCH_BEGIN = "AD_FETCH_BEGIN";
    public static String EVENT_AD_FETCH_COMPLETE = "AD_FETCH_COMPLETE";
    /**
     * Private, so it is only sent through adFetchFailed, which adds the error code.
     */
    private static String EVENT_AD_FETCH_FAILED = "AD_FETCH_FAILED";
    public static String EVENT_AD_SHOW_FAILED = "AD_SHOW_FAILED";
    public static String EVENT_AD_POST_DETAIL_FETCH_BEGIN = "AD_POST_DETAIL_FETCH_BEGIN";
    public static String EVENT_AD_POST_DETAIL_FETCH_COMPLETE = "AD_POST_DETAIL_FETCH_COMPLETE";
    /**
     * Private, so it is only sent through adFetchOnPostDetailFailed, which adds its error code.
     */
    private static String EVENT_AD_POST_DETAIL_FETCH_FAILED = "AD_POST_DETAIL_FETCH_FAILED";
    public static String EVENT_AD_POST_DETAIL_FETCH_NOT_BEGIN = "AD_POST_DETAIL_FETCH_NOT_BEGIN";
    public static String EVENT_HAVE_NOT_GOOGLE_PLAY_SERVICES = "EVENT_HAVE_NOT_GOOGLE_PLAY_SERVICES";

    public static String EVENT_PERM_GRANTED = "SHARE_PERM_GRANTED";
    public static String EVENT_PERM_DENIED = "SHARE_PERM_DENIED";
    public static String EVENT_SHARE_BEGIN = "SHARE_BEGIN";

    public static String EVENT_FIRST_ADD_TO_FAVORITE = "FIRST_ADD_TO_FAVORITE";
    public static String EVENT_ADD_TO_FAVORITE = "ADD_TO_FAVORITE";
    public static String EVENT_OPEN_FAVORITE_SCREEN = "OPEN_FAVORITE_SCREEN";


    /**
     * Set by init and read by isTurnOn; while it is null, every event goes to the debug log
     * instead of Flurry.
     */
    private static String key;

    public static void init(Context context, String key) {
        FH.key = key;
        // A key of five characters or fewer leaves Flurry uninitialised, and later events only
        // reach the debug log.
        if (isTurnOn()) {
            FlurryAgent.init(context, key);
        } else {
            Timber.d("FH: INIT. it is not Release!  event key =" + key);
        }
    }

    /**
     * Private name sent by selectSocNet, with the enum constant's name as the parameter value.
     */
    private static String EVENT_SELECT_SOC_NET = "SELECT_SOC_NET";
    public static void selectSocNet(SocialNetwork socNet) {
        Map<String, String> params = new HashMap<String, String>();
        // name() gives the constant's declared name, so renaming an enum constant changes the
        // reported value.
        params.put("social network", socNet.name());
        FH.sendEvent(EVENT_SELECT_SOC_NET, params);
    }

    public static void adFetchFailed(int errorCode) {
        Map<String, String> params = new HashMap<String, String>();
        // Error codes travel as decimal strings, so 3 becomes "3", because Flurry parameters are a
        // string map.
        params.put("error_code", Integer.toString(errorCode));
        FH.sendEvent(EVENT_AD_FETCH_FAILED, params);
    }

    public static void adFetchOnPostDetailFailed(int errorCode) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("error_code", Integer.toString(errorCode));
        FH.sendEvent(EVENT_AD_POST_DETAIL_FETCH_FAILED, params);
    }

    /**
     * Checks isTurnOn on each call rather than once, so events follow whatever key init last
     * stored.
     */
    public static void sendEvent(String key, Map<String, String> params) {
        if (isTurnOn()) {
            FlurryAgent.logEvent(key, params);
        } else {
            Timber.d("Log event " + key);
        }
    }

    public static void sendEvent(String key) {
        if (isTurnOn()) {
            FlurryAgent.logEvent(key);
        } else {
            Timber.d("Log event " + key);
        }
    }

    /**
     * True only for a non-null key longer than five characters; for example, a six-character key
     * turns sending on.
     */
    public static boolean isTurnOn() {
        return key != null && key.length() > 5;
    }
}
