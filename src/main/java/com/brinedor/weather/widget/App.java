/*
 * Application object that, only in the app's main process, publishes itself as the static
 * instance, records the first launch, builds the shared Gson and starts crash reporting and
 * analytics. It also owns the WeatherConfig: getConfig looks in memory, then in preferences as
 * JSON, then builds a default from the device locale, and setConfig updates both memory and
 * preferences. Because instance and gson are set only in the main-process branch, getInstance and
 * the config methods depend on onCreate having run in that process.
 */
package com.brinedor.weather.widget;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Binder;
import android.os.IBinder;
import android.os.Process;
import android.text.TextUtils;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.brinedor.analysist.AnalysistSP;
import com.brinedor.analysist.FotoAnswers;
import com.brinedor.analysist.getuuid.Installation;
import com.brinedor.analysist.getuuid.UniversalID;
import com.brinedor.weather.ipc.data.WeatherConfig;
import com.brinedor.weather.widget.util.AppUtils;
import com.brinedor.weather.widget.util.ClickLogger;
import com.brinedor.weather.widget.util.PrefsUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import io.fabric.sdk.android.Fabric;

import java.util.List;
import java.util.Locale;

public class App extends Application {

    /**
     * Preference key holding the JSON form of the current WeatherConfig, written by setConfig and
     * read by loadConfig.
     */
    private static final String CONFIG_KEY = "KEY_CONFIG_SETTING";
    /**
     * Preference flag that reads true until checkFirstLaunch runs once and writes false.
     */
    public static final String FIRST_LAUNCH_KEY = "KEY_FIRST_LAUCHER";

    private WeatherConfig config;

    private IBinder binder = new Binder();
    private static App instance;
    private Gson gson;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        if (isMainProcess()) {
            // init App instance
            instance = this;
            // check first launch
            checkFirstLaunch();

            // init Gson
            gson = new GsonBuilder().create();
            // init crash reporting
            initCrashReporting();
            // init analytics
            initAnalytics();
        }
    }

    /**
     * 判断当前进程是否是主进程
     */
    private boolean isMainProcess() {
        // A process counts as main when its pid is ours and its name equals the application id. If
        // the process list comes back null, the loop throws, the catch absorbs it and false is
        // returned.
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // 判断所有关联到当前context应用的运行中的进程
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        int myPid = Process.myPid();
        try {
            for (ActivityManager.RunningAppProcessInfo info : processInfos) {
                if (info.pid == myPid && BuildConfig.APPLICATION_ID.equals(info.processName)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    private void initCrashReporting() {
        Fabric.with(new Fabric.Builder(this).kits(new Crashlytics(), new Answers()).debuggable(true).build());
    }

    private void initAnalytics() {
        AnalysistSP.setUserDefaultStringForUUID(this, "installationId", Installation.id(this));
        AnalysistSP.setUserDefaultStringForUUID(this, "universalId", UniversalID.getUniversalID(this));
        FotoAnswers.getInstance().build(getApplicationContext());
    }

    private void checkFirstLaunch() {
        //保存首次安装的标记
        if (PrefsUtils.getBoolean(this, FIRST_LAUNCH_KEY, true)) {
            PrefsUtils.putBoolean(this, FIRST_LAUNCH_KEY, false);
            if (AppUtils.isMainAppInstalled(this)) {
                //标记本地已安装天气app
                ClickLogger.log("下载widget时已安装了主app");
            }
        }
    }


    private int count = 0;

    /**
     * 获取本地Binder
     *
     * @return IBinder
     */
    public IBinder getBinder() {
        return binder;
    }

    public void setConfig(WeatherConfig config) {
        // Null is ignored, so a caller cannot clear the cached config; a failure to serialise or
        // store is printed and leaves the in-memory value already replaced.
        if (null != config) {
            this.config = config;
            try {
                PrefsUtils.putString(this, CONFIG_KEY, gson.toJson(config));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public WeatherConfig getConfig() {
        if (null == config) {
            config = loadConfig();
        }

        // This second check covers both an empty preference and JSON that failed to parse, since
        // loadConfig returns null in each case.
        if (null == config) {
            config = defaultConfig();
        }
        return config;
    }

    private WeatherConfig loadConfig() {
        WeatherConfig config = null;
        String content = PrefsUtils.getString(this, CONFIG_KEY, "");
        if (!TextUtils.isEmpty(content)) {
            try {
                config = gson.fromJson(content, WeatherConfig.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return config;
    }

    public WeatherConfig defaultConfig() {
        // Example: en_US gives unitType 1 and localeType 1, ru_RU gives 0 and 2, and de_DE gives 0
        // and 0; any English language, such as en_GB, yields localeType 1.
        int unitType = Locale.getDefault().getCountry().equals(Locale.US.getCountry()) ? 1 : 0;

        int localeType = 0;
        if (!Locale.getDefault().getLanguage().startsWith(Locale.ENGLISH.getLanguage())) {
            if ("ru".equals(Locale.getDefault().getLanguage())) {
                localeType = 2;
            }
        } else {
            localeType = 1;
        }

        return new WeatherConfig(unitType, localeType, null);
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
