/*
 * Holds the fields Gson reads from a push's "json" payload: title and text for the notification,
 * an update flag with a target version code, an optional app to promote, and a group id that
 * decides whether the push applies to this build.
 */
package com.app.social.gcm;

import com.app.social.models.NewApp;
import com.google.gson.annotations.SerializedName;

public class GCMMessage {
    String title;
    String text;

    @SerializedName("is_new_version")
    boolean isNewVersion;
    @SerializedName("version_code")
    int versionCode;
    @SerializedName("new_app")
    NewApp newApp;
    @SerializedName("group_id")
    String groupId;

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public boolean isNewVersion() {
        return isNewVersion;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public NewApp getNewApp() {
        return newApp;
    }

    public String getGroupId() {
        return groupId;
    }
}
