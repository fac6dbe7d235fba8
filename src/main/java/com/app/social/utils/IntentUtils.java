package com.app.social.utils;

import android.content.Context;
import android.content.Intent;

public class IntentUtils {

    /**
     * True when at least one activity resolves the intent.
     */
    public static boolean isIntentAvailable(Context context, Intent intent) {
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}
