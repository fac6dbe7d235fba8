/*
 * Supplies the current server key: getKey reads it from remote config until setKeyFromApirequest
 * picks one at random from a list, and after that the pick is returned.
 */
package com.app.social.utils;

import java.util.List;
import java.util.Random;

public class ServerKeyHolder {
  private static ServerKeyHolder holder;
  private String key = "";
  private boolean isFromApiRequest = false;

  public static ServerKeyHolder get() {
    if (holder == null) {
      holder = new ServerKeyHolder();
    }
    return holder;
  }

  public String getKey() {
    if (isFromApiRequest) {
      return key;
    } else {
      return FirebaseConfigHelper.get().getConfig().getString("ser_k");
    }
  }

  public void setKeyFromApirequest(List<String> keys) {
    Random random = new Random();
    key = keys.get(random.nextInt(keys.size()));
    isFromApiRequest = true;
  }
}
