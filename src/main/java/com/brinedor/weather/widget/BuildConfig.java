package com.brinedor.weather.widget;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.weather.widget.weatherapp";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 100;
  public static final String VERSION_NAME = "1.0.0";
  public static final String MARKET_URL = "market://details?id=com.example.temperature.weather&referrer=utm_source%3DNice";
}
