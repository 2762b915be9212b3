/*
 * Introductory screen shown when the main weather app is missing: the download button pulses and a
 * tap anywhere on the root view opens the market link. The root view is disabled on tap and
 * re-enabled in onResume, so repeated taps cannot open the store twice before the user comes back.
 */
package com.brinedor.weather.widget.activity;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.brinedor.weather.widget.BuildConfig;
import com.brinedor.weather.widget.R;
import com.brinedor.weather.widget.util.AppUtils;
import com.brinedor.weather.widget.util.ClickLogger;

public class MainActivity2 extends Activity {
    private AnimatorSet animatorSet;

    public ScaleAnimation pulseAnimation;
    private View downloadButton;
    private View rootView;

    private boolean destroyed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main2);
        ClickLogger.log("进入天气介绍界面");

        downloadButton = findViewById(R.id.btn_download);
        rootView = findViewById(R.id.view_root);
        rootView.setOnClickListener(RootClickListener.of(this));

        startPulse();
    }

    final void onRootClick(final View v) {
        rootView.setEnabled(false);
        ClickLogger.log("跳到googleplay");
        ClickLogger.log("引导页跳到googleplay");
        // The suffix "_w" is appended to the end of the configured market link before it is
        // opened.
        AppUtils.openMarket(this, BuildConfig.MARKET_URL + "_w");
    }

    @Override
    protected void onResume() {
        super.onResume();
        rootView.setEnabled(true);
    }

    private void startPulse() {

        // The animation is built only once and reused if startPulse runs again.
        if (pulseAnimation == null) {
            // Scales from full size to 75 percent around the view's centre; with reverse mode and
            // infinite repeats, each 500 ms shrink is followed by a 500 ms grow, for a one-second
            // cycle.
            pulseAnimation = new ScaleAnimation(1f, 0.75f, 1f, 0.75f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            pulseAnimation.setRepeatCount(Animation.INFINITE);
            pulseAnimation.setRepeatMode(Animation.REVERSE);
            pulseAnimation.setFillAfter(false);
            pulseAnimation.setDuration(500L);
            pulseAnimation.setStartTime(2000L);
        }
        downloadButton.startAnimation(pulseAnimation);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        overridePendingTransition(R.anim.hold, R.anim.anim);
        // Cancelling and clearing stops the endless animation; pulseAnimation is set by this point
        // because onCreate calls startPulse.
        pulseAnimation.cancel();
        downloadButton.clearAnimation();
    }
}
