package com.app.social.models;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of our_apps.json; gp_id is the store package of the group's app.
 */
public class Group {

    long id;
    String name;
    String desc;
    String photo;
    @SerializedName("gp_id")
    String gpId;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getPhoto() {
        return photo;
    }

    public String getGpId() {
        return gpId;
    }
}
