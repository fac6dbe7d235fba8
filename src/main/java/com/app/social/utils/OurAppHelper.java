/*
 * Holds a list of apps promoted through remote config and hands one out at random, subject to a
 * suppression chance that changes each time an app is given. refresh parses the list, drops apps
 * already installed, preloads their pictures through Glide and reads the two probability values.
 * getRandom then draws from that list. Before refresh has run the list is null and getRandom
 * returns null.
 */
package com.app.social.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.app.social.models.NewApp;
import com.bumptech.glide.Glide;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class OurAppHelper {
  private List<NewApp> newAppList;
  private double probability;
  private double prop_decr_speed;
  private static OurAppHelper ourAppHelper;
  private static Gson GSON = new Gson();

  public static OurAppHelper get() {
    if (ourAppHelper == null) {
      ourAppHelper = new OurAppHelper();
    }
    return ourAppHelper;
  }

  /**
   * Returns null when the list is empty, and otherwise with chance probability. Each app actually
   * returned multiplies probability by prop_decr_speed, so 0.8 and 0.5 leave a 0.4 chance on the
   * next call. Rounding random * (size - 1) gives the first and last index half the chance of an
   * inner one.
   */
  public NewApp getRandom() {
    Timber.e("new_app_probability = " + probability);
    NewApp newApp = null;
    if (newAppList != null && newAppList.size() > 0) {
      newApp = newAppList.get((int) Math.round(Math.random() * (newAppList.size() - 1)));
    }

    if (newApp != null) {
      if (Math.random() < probability) {
        return null;
      }
      probability *= prop_decr_speed;
    }

    return newApp;
  }

  public void refresh(FirebaseRemoteConfig firebaseRemoteConfig, Context context) {
    String appsJSON = firebaseRemoteConfig.getString("new_app_info");
    if (appsJSON != null) {
      Timber.e("OurAppHelper json =" + appsJSON);
    } else {
      Timber.e("OurAppHelper json is empty");
    }
    List<NewApp> newApps = null;
    try {
      // A parse failure is only printed; newApps stays null, which ends in an empty list.
      newApps = GSON.fromJson(
          appsJSON,
          new TypeToken<ArrayList<NewApp>>() {
          }.getType());
    } catch (Exception e) {
      e.printStackTrace();
    }
    newAppList = new ArrayList<>();
    if (newApps != null && newApps.size() > 0) {
      for (NewApp someNewApp : newApps) {
        if (!isAppInstalled(context, someNewApp.getAppId())) {
          newAppList.add(someNewApp);
        }
      }
    }
    if (newAppList != null && newAppList.size() > 0) {
      for (NewApp someNewApp : newAppList) {
        // Fetches each picture into Glide's cache ahead of display.
        Glide.with(context)
            .load(someNewApp.getPhoto())
            .downloadOnly(-1, -1);
      }
    }
    // Both values come from FirebaseConfigHelper's config, not from the firebaseRemoteConfig
    // argument.
    probability = FirebaseConfigHelper.get().getConfig().getDouble("new_app_probability");
    prop_decr_speed = FirebaseConfigHelper.get().getConfig().getDouble("new_app_prop_decr_speed");
  }

  private boolean isAppInstalled(Context context, String packageName) {
    PackageManager pm = context.getPackageManager();
    try {
      pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
      return true;
    } catch (PackageManager.NameNotFoundException e) {
      return false;
    }
  }
}
