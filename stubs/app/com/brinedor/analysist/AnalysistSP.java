package com.brinedor.analysist;

import android.content.Context;

/**
 * Stand-in for the analytics library's user store, which is not served: keeps each value under its
 * key in a SharedPreferences file of its own.
 */
public class AnalysistSP {
    public static final String PREFS_NAME = "analysist";

    public static void setUserDefaultStringForUUID(Context context, String key, String value) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
