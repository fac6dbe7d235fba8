/*
 * Keeps one process-wide banner size, which defaults to the medium rectangle and can be changed by
 * index into a fixed size list.
 */
package com.app.social.utils;

import com.google.android.gms.ads.AdSize;

public class AdMobBannerSizeHolder {

    private static final AdSize[] sizes = {AdSize.BANNER, AdSize.SMART_BANNER, AdSize.LARGE_BANNER, AdSize.MEDIUM_RECTANGLE};

    private static AdMobBannerSizeHolder holder;

    public static AdMobBannerSizeHolder get() {
        if (holder == null) {
            holder = new AdMobBannerSizeHolder();
        }
        return holder;
    }

    private AdSize selectedSize = sizes[3];

    public AdSize getSelectedSize() {
        return selectedSize;
    }

    /**
     * Index 3 maps to MEDIUM_RECTANGLE. Indexes at or past the length are skipped. A negative one
     * throws inside the try and is swallowed, so the previous size stays.
     */
    public void setAdmobBannerSizeIndex(int adMobBannerSizeIndex) {
        if (adMobBannerSizeIndex < sizes.length)
            try {
                selectedSize = sizes[adMobBannerSizeIndex];
            } catch (final Exception ex) {

            }
    }
}
