/*
 * Holds a lazily created FirebaseRemoteConfig set up with developer mode off and in-app defaults
 * from an XML resource, so reads fall back to those defaults when no fetched values are active.
 */
package com.app.social.utils;

import com.app.social.R;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public class FirebaseConfigHelper {
    private static FirebaseConfigHelper helper;

    /**
     * Created on the first call, so the constructor's setup runs only once per process.
     */
    public static FirebaseConfigHelper get() {
        if (helper == null) {
            helper = new FirebaseConfigHelper();
        }
        return helper;
    }

    private FirebaseRemoteConfig firebaseRemoteConfig;

    private FirebaseConfigHelper() {
        firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();
        firebaseRemoteConfig.setConfigSettings(settings);
        firebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults);
    }

    public FirebaseRemoteConfig getConfig() {
        return firebaseRemoteConfig;
    }

}
