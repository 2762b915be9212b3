package com.brinedor.analysist.getuuid;

import android.content.Context;
import android.provider.Settings;

/**
 * Stand-in for the analytics library's device id, which is not served: the device's ANDROID_ID.
 */
public class UniversalID {

    public static String getUniversalID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
