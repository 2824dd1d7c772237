package com.zalrator.municipium;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.zalrator.municipium";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "googleDemo";
  public static final int VERSION_CODE = 1406;
  public static final String VERSION_NAME = "3.6.38-google";
  public static final String A = "QUtJQUlCNU4yWjZENEg1UEk3WUE=";
  public static final String B = "aVdsTGh5V2VkK1dxbUVEVzM1NTRZT3FrVnUyS2VtanFRenNJWWMwYQ==";
  public static final String ENVIRONMENT = "PRODUCTION";
}
