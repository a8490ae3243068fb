package com.welraro;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.welraro.groundsman";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "propitchgroundsman";
  public static final int VERSION_CODE = 31;
  public static final String VERSION_NAME = "1.1.18";
}
