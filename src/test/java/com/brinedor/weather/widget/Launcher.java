/*
 * Drives the app from its launcher entry, one screen after another, printing the visible text of
 * each screen. Each round builds the activity named by the current intent and polls until that
 * activity starts another one or 30 rounds pass. The intent it started becomes the next round's
 * intent, and a screen that starts nothing ends the run.
 */
package com.brinedor.weather.widget;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinedor.weather.widget.util.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stub.StubServer;

/**
 * The start: does the launcher's part under Robolectric. It starts the stand-in server, opens the
 * manifest's MAIN/LAUNCHER activity, lets three seconds pass on each screen, follows each started
 * activity and prints every screen with the texts it shows. With -DmainApp=installed the main
 * weather app counts as installed.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void launch() throws Exception {
        StubServer.start();
        // The package is registered before any activity is built, so AppUtils.isMainAppInstalled
        // answers true from the first screen on.
        if ("installed".equals(System.getProperty("mainApp"))) {
            PackageInfo mainApp = new PackageInfo();
            mainApp.packageName = AppUtils.MAIN_APP_PACKAGE;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(mainApp);
        }
        // Taken from the manifest's launcher activity. If there is none it is null and no screen
        // is opened.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        while (intent != null) {
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            for (int i = 0; i < 30 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
                // The real sleep gives background threads time to finish requests, then idleFor
                // advances the looper clock so delayed posts and delivered results run. Thirty
                // rounds of 100 ms make the three seconds.
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            List<String> texts = new ArrayList<>();
            collectTexts(activity.getWindow().getDecorView(), texts);
            System.out.println("Screen " + activity.getClass().getSimpleName() + ": " + texts);
            // getNextStartedActivity removes the intent from the queue, and only the first
            // activity a screen started is followed.
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        // isShown is false inside hidden or gone subtrees, so their texts are skipped.
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        // Depth-first walk. The instanceof check in the loop condition ends the loop at once for
        // leaf views.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collectTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
