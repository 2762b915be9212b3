/*
 * Checks which screen SplashActivity opens next and the intro screen's store link. Without the
 * main weather app, the splash starts MainActivity2 during setup. With it installed, the splash
 * starts MainActivity only after 1500 ms of main-looper time, which is checked at 1499 ms and at
 * 1500 ms. Taps are sent as raw down and up events, followed by idling the main looper so that
 * posted work runs.
 */
package com.brinedor.weather.widget.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.brinedor.weather.widget.BuildConfig;
import com.brinedor.weather.widget.R;
import com.brinedor.weather.widget.util.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void withoutMainAppTheIntroOpensAtOnce() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity2.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withMainAppTheCatalogOpensAfter1500ms() {
        // Robolectric resets the package manager for each test, so the main app counts as
        // installed in this test only.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addPackage(AppUtils.MAIN_APP_PACKAGE);
        // Only create() runs, so the delayed start must be scheduled from onCreate.
        ShadowActivity splash = shadowOf(Robolectric.buildActivity(SplashActivity.class).create().get());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1499));
        assertNull(splash.getNextStartedActivity());
        // 1499 + 1 = 1500 ms, the moment the start falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(MainActivity.class.getName(), splash.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void introTapOpensTheStoreOnceUntilResumed() {
        ActivityController<MainActivity2> controller = Robolectric.buildActivity(MainActivity2.class).setup();
        View root = controller.get().findViewById(R.id.view_root);
        ShadowActivity intro = shadowOf(controller.get());

        tap(root);
        Intent store = intro.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link is MARKET_URL with _w appended.
        assertEquals(BuildConfig.MARKET_URL + "_w", store.getDataString());
        tap(root);
        // A second tap before the screen resumes again starts nothing.
        assertNull(intro.getNextStartedActivity());
        // Pausing and resuming makes the next tap open the store again.
        controller.pause().resume();
        tap(root);
        assertNotNull(intro.getNextStartedActivity());
    }

    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // Both events land at (1,1) inside the view and share one timestamp, so they read as a
        // single tap.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
