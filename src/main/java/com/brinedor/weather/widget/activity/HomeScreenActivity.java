/*
 * Screen showing a two-page ViewPager, a DefaultFragment and an AddImageFragment, laid out as a
 * gallery where the side page peeks in beside the current one. setupPager narrows the pager, turns
 * off child clipping, installs the transformer and adapter, and swaps two dot images as the
 * selected page changes. As a FinishableView it lets whatever holds it end the activity through
 * close.
 */
package com.brinedor.weather.widget.activity;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brinedor.weather.widget.R;
import com.brinedor.weather.widget.util.FinishableView;
import com.brinedor.weather.widget.fragment.AddImageFragment;
import com.brinedor.weather.widget.fragment.DefaultFragment;
import com.brinedor.weather.widget.views.ChildAdapter;
import com.brinedor.weather.widget.views.GallyPagerTransformer;

import java.util.ArrayList;
import java.util.List;

public class HomeScreenActivity extends Activity implements FinishableView {
    private ViewPager viewPager;
    private List<Fragment> fragments;

    private String skinPath;
    private LinearLayout container;
    private ImageView dot1View, dot2View;
    private int pageWidth = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skin);
        container = findViewById(R.id.linearLayout);
        viewPager = findViewById(R.id.viewpager);
        dot1View = findViewById(R.id.iv_check1);
        dot2View = findViewById(R.id.iv_check2);
        setupPager();
    }

    private void setupPager() {
        // The pager is made four fifths of the screen wide; on a 1080-pixel-wide display that is
        // 864 pixels, leaving 216 pixels for the neighbouring page.
        pageWidth = (int) (getResources().getDisplayMetrics().widthPixels * 4f / 5f);
        viewPager.measure(0, 0);
        ViewGroup.LayoutParams lp = viewPager.getLayoutParams();
        // With no params yet, new ones are made with the narrowed width and full parent height;
        // otherwise only the width is changed.
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(pageWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            lp.width = pageWidth;
        }
        viewPager.setLayoutParams(lp);
        // Clipping is turned off on both the pager and its parent so pages drawn outside the
        // pager's narrowed bounds stay visible.
        viewPager.setClipChildren(false);
        container.setClipChildren(false);
        // One off-screen page on each side keeps both pages of this two-page list in memory.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setPageMargin(40);
        viewPager.setPageTransformer(true, new GallyPagerTransformer());
        fragments = new ArrayList<>();
        fragments.add(new DefaultFragment());
        fragments.add(new AddImageFragment());
        ChildAdapter adapter = new ChildAdapter(fragments, getFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The dot for the selected page gets the dot1 image and the other gets dot2;
                // positions beyond 1 leave the dots unchanged.
                switch (position) {
                    case 0:
                        dot1View.setImageResource(R.mipmap.dot1);
                        dot2View.setImageResource(R.mipmap.dot2);
                        break;
                    case 1:
                        dot1View.setImageResource(R.mipmap.dot2);
                        dot2View.setImageResource(R.mipmap.dot1);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.gc();
    }

    @Override
    public void close() {
        finish();
    }

}
