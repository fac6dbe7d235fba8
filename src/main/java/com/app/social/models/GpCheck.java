/*
 * Read-only view of a server config holding a running-check flag, a check version, a list of
 * ser_keys strings and an AdMob banner size index. The fields are filled by Gson and exposed only
 * through getters.
 */
package com.app.social.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Server config parsed by Gson. Absent keys leave false, 0, or a null serKeys list.
 */
public class GpCheck {

    @SerializedName("check_running")
    boolean checkRunning;

    @SerializedName("check_version")
    int checkVersion;

    @SerializedName("ser_keys")
    List<String> serKeys;

    @SerializedName("admob_banner_size_index")
    int adMobBannerSizeIndex;

    public boolean isCheckRunning() {
        return checkRunning;
    }

    public int getCheckVersion() {
        return checkVersion;
    }

    public List<String> getSerKeys() {
        return serKeys;
    }

    public int getAdMobBannerSizeIndex() {
        return adMobBannerSizeIndex;
    }
}
