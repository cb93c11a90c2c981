package com.selmerio.yanxi;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.selmerio.yanxi";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "baidu";
  public static final int VERSION_CODE = 20090;
  public static final String VERSION_NAME = "2.0.90";
  public static final boolean LOG_DEBUG = false;
}
