package com.brinedor.weather.widget.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class DownloadLauncher {

    /**
     * Opens the URL with whatever app views it, a store page or a browser.
     */
    public static void openUrl(String url, Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
