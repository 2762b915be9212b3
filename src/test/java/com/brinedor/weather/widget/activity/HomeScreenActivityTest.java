/*
 * Checks HomeScreenActivity's gallery: the pager's width, its two pages, the indicator dots
 * swapping as the page changes, and that a page's button finishes the activity.
 */
package com.brinedor.weather.widget.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.brinedor.weather.widget.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenActivityTest {

    @Test
    public void galleryPagesSwapTheDotsAndClose() {
        HomeScreenActivity activity = Robolectric.buildActivity(HomeScreenActivity.class, new Intent()).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // The pager should be four fifths of the screen width, truncated: a 1080 px screen gives
        // 864.
        assertEquals((int) (activity.getResources().getDisplayMetrics().widthPixels * 4f / 5f), pager.getLayoutParams().width);
        assertEquals(2, pager.getAdapter().getCount());

        pager.setCurrentItem(1);
        // On page 1 the first dot shows dot2 and the second dot1. Back on page 0 they swap again.
        assertDots(activity, R.mipmap.dot2, R.mipmap.dot1);
        pager.setCurrentItem(0);
        assertDots(activity, R.mipmap.dot1, R.mipmap.dot2);

        // findViewById returns the first btn_page in the hierarchy, and clicking it is expected to
        // finish the activity.
        activity.findViewById(R.id.btn_page).performClick();
        assertTrue(activity.isFinishing());
    }

    private static void assertDots(HomeScreenActivity activity, int first, int second) {
        assertEquals(first, shadowOf(((ImageView) activity.findViewById(R.id.iv_check1)).getDrawable()).getCreatedFromResId());
        assertEquals(second, shadowOf(((ImageView) activity.findViewById(R.id.iv_check2)).getDrawable()).getCreatedFromResId());
    }
}
