/*
 * Holds the broadcast action strings the widget code sends and filters on, each built by appending
 * a suffix to one fixed package prefix that equals the application id in BuildConfig.
 */
package com.brinedor.weather.widget;

public class ActionNames {
    private static final String PACKAGE_NAME = "com.weather.widget.weatherapp";
    /**
     * 更新天气的广播
     */
    public static final String UPDATE_WEATHER_ACTION = PACKAGE_NAME + ".ACTION_UPDATE_WEATHER";
    public static final String CLICK_REFRESH_ACTION = PACKAGE_NAME + ".CLICK_REFRESH";
    public static final String CLICK_SKIN_ACTION = PACKAGE_NAME + ".CLICK_SKIN";
    public static final String CLICK_WIDGET_ACTION = PACKAGE_NAME + ".CLICK_WIDGET";
    public static final String CLICK_SETTING_ACTION = PACKAGE_NAME + ".CLICK_SETTING";

    public static final String INSTALLED_MAINAPP_ACTION = PACKAGE_NAME + ".INSTALLED_MAINAPP";
    public static final String REMOVE_MAINAPP_ACTION = PACKAGE_NAME + ".REMOVE_MAINAPP";

    public static final String UPTIME_ACTION = PACKAGE_NAME + ".UPTIME";
    /**
     * Receivers match the string value, which ends in ".CLOCK_WIDGET_BACKGROUD", not the
     * constant's name.
     */
    public static final String CLOCK_WIDGET_BACKGROUND_ACTION = PACKAGE_NAME + ".CLOCK_WIDGET_BACKGROUD";

}
