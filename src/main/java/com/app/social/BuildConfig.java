package com.app.social;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.raraka.reallyfun";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "Reallyfun";
  public static final int VERSION_CODE = 82;
  public static final String VERSION_NAME = "8.1.0";
  // Fields from the variant
  public static final String FIREBASE_ENDPOINT = "https://firebase-endpoint.example/";
  public static final String GROUP_NAME = "\u0414\u0435\u0439\u0441\u0442\u0432\u0438\u0442\u0435\u043b\u044c\u043d\u043e \u0441\u043c\u0435\u0448\u043d\u043e :]";
  public static final String GROUP_ID = "23243883";
  public static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
  public static final String AD_APP_ID = "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX";
  public static final String AD_BANNER_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
  public static final String AD_INTER_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
  public static final String F_KEY = "1111";
}
