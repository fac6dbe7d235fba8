/*
 * Describes another app to promote, with name, description, store id from "gp_id" and photo. It is
 * Serializable, so the push handler can put it into an Intent extra for NewAppActivity.
 */
package com.app.social.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NewApp implements Serializable {

    String name;
    String desc;
    @SerializedName("gp_id")
    String appId;
    String photo;

    public NewApp(String name, String desc, String appId, String photo) {
        this.name = name;
        this.desc = desc;
        this.appId = appId;
        this.photo = photo;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getAppId() {
        return appId;
    }

    public String getPhoto() {
        return photo;
    }
}
