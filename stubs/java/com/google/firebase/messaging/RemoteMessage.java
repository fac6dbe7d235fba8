// Stand-in for Firebase Cloud Messaging's RemoteMessage: a data message built from a Bundle.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    private final Map<String, String> data = new HashMap<>();

    /** The bundle's String values become the data. */
    public RemoteMessage(Bundle bundle) {
        for (String key : bundle.keySet()) {
            Object v = bundle.get(key);
            if (v instanceof String) data.put(key, (String) v);
        }
    }

    public Map<String, String> getData() {
        return data;
    }
}
