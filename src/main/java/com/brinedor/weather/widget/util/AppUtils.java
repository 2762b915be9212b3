/*
 * Helpers that detect the main weather app and open store or download links.
 */
package com.brinedor.weather.widget.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.brinedor.weather.widget.BuildConfig;

public class AppUtils {

    /**
     * The main weather app: the package that the store link names after id=.
     */
    public static final String MAIN_APP_PACKAGE = Uri.parse(BuildConfig.MARKET_URL).getQueryParameter("id");

    /**
     * The package manager is asked for the package, and a NameNotFoundException is read as not
     * installed.
     */
    public static boolean isMainAppInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(MAIN_APP_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Hands the URL to DownloadLauncher.openUrl, which starts an ACTION_VIEW intent, so a URL no
     * app can view makes startActivity throw ActivityNotFoundException.
     */
    public static void openMarket(Context context, String url) {
        DownloadLauncher.openUrl(url, context);
    }
}
