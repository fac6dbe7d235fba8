// Stand-in for Firebase Remote Config: nothing is fetched; values come from the defaults XML
// resource (<defaultsMap><entry><key>..</key><value>..</value></entry></defaultsMap>) given to setDefaults.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig instance = new FirebaseRemoteConfig();
    private final Map<String, String> values = new HashMap<>();

    /**
     * Always gives the one instance; the real getInstance throws IllegalStateException when no
     * default FirebaseApp has been initialised.
     */
    public static FirebaseRemoteConfig getInstance() {
        return instance;
    }

    /**
     * The settings are dropped here; the real class keeps them for its fetches.
     */
    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
    }

    /** Replaces all values with the resource's entries; on a parse error logs and keeps the old ones. */
    public void setDefaults(int resourceId) {
        Map<String, String> map = new HashMap<>();
        try {
            Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            XmlResourceParser p = app.getResources().getXml(resourceId);
            String tag = null, key = null, value = null;
            for (int e = p.getEventType(); e != XmlPullParser.END_DOCUMENT; e = p.next()) {
                if (e == XmlPullParser.START_TAG) {
                    tag = p.getName();
                    if (tag.equals("entry")) key = value = null;
                } else if (e == XmlPullParser.TEXT) {
                    if ("key".equals(tag)) key = p.getText();
                    else if ("value".equals(tag)) value = p.getText();
                } else if (e == XmlPullParser.END_TAG) {
                    if (p.getName().equals("entry") && key != null) map.put(key, value == null ? "" : value);
                    tag = null;
                }
            }
            p.close();
        } catch (Exception e) {
            Log.e("FirebaseRemoteConfig", "defaults not read", e);
            return;
        }
        values.clear();
        values.putAll(map);
    }

    public String getString(String key) {
        String v = values.get(key);
        return v == null ? "" : v;
    }

    /** A value that is not a number throws NumberFormatException. */
    public double getDouble(String key) {
        String v = values.get(key);
        return v == null ? 0.0 : Double.parseDouble(v.trim());
    }

    public boolean getBoolean(String key) {
        String v = values.get(key);
        return v != null && v.trim().matches("(?i)1|true|t|yes|y|on");
    }
}
