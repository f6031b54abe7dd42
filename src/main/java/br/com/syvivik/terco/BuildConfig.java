package br.com.syvivik.terco;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "br.com.syvivik.tercost";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "tercost";
  public static final int VERSION_CODE = 87;
  public static final String VERSION_NAME = "TST_1.2.87";
}
