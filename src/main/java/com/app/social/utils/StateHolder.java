/*
 * Reads and writes single values in the private SharedPreferences file "user_state", keyed by the
 * constants below or by any caller's string. get keeps one shared instance built from the first
 * context passed and ignores later contexts. Each save opens an editor and calls commit(), which
 * writes to disk synchronously before returning.
 */
package com.app.social.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class StateHolder {
  /**
   * These key strings are what is stored on disk, so changing one leaves values saved under the
   * old key unread.
   */
  public static final String FIRST_STAR = "first_star";
  public static final String GCM_TOKEN = "gcm_token";
  public static final String GCM_TOKEN_SENT = "gcm_token_sent";
  public static final String FCM_CHANNEL_CREATED = "fcm_channel_created";
  public static final String USER_BIRTHDAY = "user_birthday";
  public static final String APP_ESTIMATE_SHOW_LAST_TIME = "app_estimate_show_last_time";
  public static final String APP_ESTIMATE_ANSWER_NO_COUNT = "app_estimate_answer_no_count";
  public static final String APP_START_COUNT = "app_first_start";
  public static final String APP_REVIEWED = "app_reviewed";
  public static final String RESTORE_LAST_VISIBLE_POSITION = "restore_last_offset";
  public static final String RESTORE_TOTAL_ITEMS_COUNT = "restore_total_items_count";

  private Context context;
  private static StateHolder stateHolder;

  public static StateHolder get(Context context) {
    if (stateHolder == null) {
      stateHolder = new StateHolder(context);
    }
    return stateHolder;
  }

  /**
   * The public constructor allows separate instances, and all of them share the same file.
   */
  public StateHolder(Context context) {
    this.context = context;
  }

  public void saveBoolean(String key, boolean value) {
    SharedPreferences settings =
        context.getSharedPreferences("user_state", Context.MODE_PRIVATE);
    SharedPreferences.Editor prefEditor = settings.edit();
    prefEditor.putBoolean(key, value);
    prefEditor.commit();
  }

  /**
   * Getters return the default when the key is absent; a key saved with a different type makes
   * SharedPreferences throw ClassCastException.
   */
  public boolean getBoolean(String key, boolean defVal) {
    SharedPreferences settings =
        context.getSharedPreferences("user_state", Context.MODE_PRIVATE);
    return settings.getBoolean(key, defVal);
  }

  public long getLong(String key, long defValue) {
    SharedPreferences settings =
        context.getSharedPreferences("user_state", Context.MODE_PRIVATE);
    return settings.getLong(key, defValue);
  }

  public void saveString(String key, String value) {
    SharedPreferences settings =
        context.getSharedPreferences("user_state", Context.MODE_PRIVATE);
    SharedPreferences.Editor prefEditor = settings.edit();
    prefEditor.putString(key, value);
    prefEditor.commit();
  }

  public String getString(String key, String def) {
    SharedPreferences settings =
        context.getSharedPreferences("user_state", Context.MODE_PRIVATE);
    return settings.getString(key, def);
  }

  public void saveInt(String key, int value) {
    SharedPreferences settings =
        context.getSharedPreferences("user_state", Context.MODE_PRIVATE);
    SharedPreferences.Editor prefEditor = settings.edit();
    prefEditor.putInt(key, value);
    prefEditor.commit();
  }

  public void saveLong(String key, long value) {
    SharedPreferences settings =
        context.getSharedPreferences("user_state", Context.MODE_PRIVATE);
    SharedPreferences.Editor prefEditor = settings.edit();
    prefEditor.putLong(key, value);
    prefEditor.commit();
  }

  public int getInt(String key, int defVal) {
    SharedPreferences settings =
        context.getSharedPreferences("user_state", Context.MODE_PRIVATE);
    return settings.getInt(key, defVal);
  }
}
