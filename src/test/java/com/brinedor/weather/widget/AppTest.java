/*
 * Tests App start-up and its weather configuration, using the Application instance that
 * Robolectric creates and has already run onCreate on. Locale.setDefault is JVM-wide, so
 * restoreLocale puts back the locale captured at construction after each test, keeping later tests
 * unaffected.
 */
package com.brinedor.weather.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.content.Context;

import com.brinedor.analysist.AnalysistSP;
import com.brinedor.analysist.getuuid.Installation;
import com.brinedor.weather.ipc.data.WeatherConfig;
import com.brinedor.weather.widget.util.PrefsUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Captured before any test changes it, so that restoreLocale can reset it.
     */
    private final Locale locale = Locale.getDefault();
    private final App app = (App) RuntimeEnvironment.getApplication();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    @Test
    public void startUpClearsFirstLaunchAndStoresIds() {
        assertSame(app, App.getInstance());
        // The default true would come back if the key were unset, so false shows that start-up
        // wrote it.
        assertFalse(PrefsUtils.getBoolean(app, App.FIRST_LAUNCH_KEY, true));
        // The installation id must match what start-up stored under installationId in the
        // analytics preferences file.
        assertEquals(Installation.id(app), app.getSharedPreferences(AnalysistSP.PREFS_NAME, Context.MODE_PRIVATE)
                .getString("installationId", null));
    }

    @Test
    public void configSetOnOneAppIsReadByTheNext() {
        app.setConfig(new WeatherConfig(1, 2, "Oslo"));
        // A second App on the same base context reads the same preferences, which shows the config
        // was saved and not only held in memory.
        App next = new App();
        // attachBaseContext is protected in ContextWrapper, so reflection supplies the base
        // context before onCreate, as the framework would.
        ReflectionHelpers.callInstanceMethod(android.content.ContextWrapper.class, next, "attachBaseContext",
                ClassParameter.from(Context.class, app.getBaseContext()));
        next.onCreate();
        WeatherConfig config = next.getConfig();
        assertEquals(1, config.unitType);
        assertEquals(2, config.localeType);
        assertEquals("Oslo", config.city);
    }

    @Test
    public void defaultConfigFollowsLocale() {
        Locale.setDefault(Locale.US);
        // With no config saved, getConfig is expected to fall back to the locale default. The
        // expected pairs are US 1/1, UK 0/1, ru_RU 0/2 and Germany 0/0, so only US changes
        // unitType.
        assertConfig(app.getConfig(), 1, 1);
        Locale.setDefault(Locale.UK);
        assertConfig(app.defaultConfig(), 0, 1);
        Locale.setDefault(new Locale("ru", "RU"));
        assertConfig(app.defaultConfig(), 0, 2);
        Locale.setDefault(Locale.GERMANY);
        assertConfig(app.defaultConfig(), 0, 0);
    }

    private static void assertConfig(WeatherConfig config, int unitType, int localeType) {
        assertEquals(unitType, config.unitType);
        assertEquals(localeType, config.localeType);
    }
}
