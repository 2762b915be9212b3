/*
 * Writes click events to logcat at info level under the tag ClickLogger.
 */
package com.brinedor.weather.widget.util;

import android.util.Log;

public class ClickLogger {

    public static void log(String event) {
        Log.i("ClickLogger", event);
    }
}
