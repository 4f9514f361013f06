package com.cylalix.wicity.china;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.cylalix.wicity.china";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "200005";
  public static final int VERSION_CODE = 1165;
  public static final String VERSION_NAME = "4.4.6";
}
