package com.brinedor.weather.widget.views;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Scales the pages beside the middle one down, so that the middle one stands out.
 */
public class GallyPagerTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View page, float position) {
        float scale = Math.max(MIN_SCALE, 1 - Math.abs(position) * (1 - MIN_SCALE));
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
