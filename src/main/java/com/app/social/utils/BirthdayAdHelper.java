/*
 * Sets the global maximum ad content rating from the stored user birthday and logs the chosen
 * rating to Firebase Analytics. The limit applies to ad requests made after this call.
 */
package com.app.social.utils;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.firebase.analytics.FirebaseAnalytics;

import timber.log.Timber;

public class BirthdayAdHelper {
    public static void setup(Context context) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        RequestConfiguration.Builder builder = MobileAds.getRequestConfiguration().toBuilder();
        // -1 is the missing value, so any negative stored time gets the most restrictive G rating.
        long birthday = StateHolder.get(context).getLong(StateHolder.USER_BIRTHDAY, -1);
        if (birthday < 0) {
            builder.setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_G);
            Timber.e("YEAR = nodata; set rating G");
            firebaseAnalytics.logEvent("AdContent_nodata_g", null);
        } else {
            long currentTimeMillis = System.currentTimeMillis(); //now
            // Age in years, using 365-day years with no leap days. For example, a birthday 13
            // calendar years back gives about 13.01, which lands in the T band.
            float year = (currentTimeMillis - birthday) / 1000.f / 60 / 60 / 24 / 365;
            Timber.e("YEAR = " + year);
            // The thresholds are strict, so an age of exactly 16.0 gets T and exactly 7.0 gets G.
            if (year > 16) {
                Timber.e("set rating MA");
                firebaseAnalytics.logEvent("AdContent_ma", null);
                builder.setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_MA);
            }
            else if (year > 12) {
                Timber.e("set rating T");
                firebaseAnalytics.logEvent("AdContent_t", null);
                builder.setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_T);
            }
            else if (year > 7) {
                Timber.e("set rating PG");
                firebaseAnalytics.logEvent("AdContent_pg", null);
                builder.setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_PG);
            }
            else {
                Timber.e("set rating G");
                firebaseAnalytics.logEvent("AdContent_g", null);
                builder.setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_G);
            }
        }
        // toBuilder kept the existing request settings, so only the rating changes when this is
        // applied.
        MobileAds.setRequestConfiguration(builder.build());
    }
}
