package com.meldarex.meijia;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final boolean ISPRERELEASE = false;
  public static final boolean ISTRUNK = true;
  public static final String APPLICATION_ID = "com.meldarex.meijia";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "tx";
  public static final int VERSION_CODE = 183;
  public static final String VERSION_NAME = "3.8.3";
  public static final boolean HAVEIM = false;
}
