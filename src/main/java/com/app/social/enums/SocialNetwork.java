package com.app.social.enums;

import com.app.social.R;

/**
 * Share targets. nameId is looked for inside the package names of apps that take a send intent;
 * OTHER has an empty one and shares without a target package.
 */
public enum SocialNetwork {
    WA("whatsapp", R.drawable.ic_sn_wa, R.string.sn_wa),
    TG("telegram", R.drawable.ic_sn_tg, R.string.sn_tg),
    OTHER("", R.drawable.ic_sn_other, R.string.sn_other);

    private final String nameId;
    private final int logoResource;
    private final int titleResource;

    SocialNetwork(String nameId, int logoResource, int titleResource) {
        this.nameId = nameId;
        this.logoResource = logoResource;
        this.titleResource = titleResource;
    }

    public String getNameId() {
        return nameId;
    }

    public int getLogoResource() {
        return logoResource;
    }

    public int getTitleResource() {
        return titleResource;
    }
}
