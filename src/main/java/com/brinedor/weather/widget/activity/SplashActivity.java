/*
 * Splash screen that routes by whether the main app is installed: if it is, MainActivity opens
 * after a 1.5-second delay, otherwise MainActivity2 opens at once. Either way the splash finishes
 * itself once the next activity starts; if startActivity throws, the error is printed and the
 * splash stays open.
 */
package com.brinedor.weather.widget.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.brinedor.weather.widget.R;
import com.brinedor.weather.widget.util.AppUtils;

public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);

        if (AppUtils.isMainAppInstalled(getApplication())) {
            scheduleLaunch();
        } else {
            try {
                startActivity(new Intent(this, MainActivity2.class));
                overridePendingTransition(R.anim.hold, R.anim.hold);
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void openMainActivity() {
        try {
            startActivity(new Intent(this, MainActivity.class));
            overridePendingTransition(R.anim.hold, R.anim.hold);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void scheduleLaunch() {
        // The Handler made during onCreate posts to the main thread, where openMainActivity runs
        // 1500 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                openMainActivity();
            }
        }, 1500L);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
