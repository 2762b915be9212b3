/*
 * Batches adds, attaches and detaches into one FragmentTransaction per update pass of the
 * ViewPager. The pager calls instantiateItem and destroyItem before finishUpdate. The first of
 * those calls opens the transaction lazily through transaction(), and finishUpdate commits it and
 * runs it at once. That order gives each fragment its view before the pager matches views in
 * isViewFromObject.
 */
package com.brinedor.weather.widget.views;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Shows one fragment a page. The fragments are added to the pager once and then attached and
 * detached as the pager asks.
 */
public class ChildAdapter extends PagerAdapter {
    private final List<Fragment> fragments;
    private final FragmentManager fragmentManager;
    /**
     * The open transaction of the current update pass, or null between passes.
     */
    private FragmentTransaction transaction;

    public ChildAdapter(List<Fragment> fragments, FragmentManager fragmentManager) {
        this.fragments = fragments;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = fragments.get(position);
        // A detached fragment is still added, so it is attached again rather than added twice.
        if (fragment.isAdded()) {
            transaction().attach(fragment);
        } else {
            transaction().add(container.getId(), fragment);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        transaction().detach((Fragment) object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (transaction != null) {
            // commitAllowingStateLoss lets a pass run even after state was saved, in which case
            // the change is not kept on restore.
            transaction.commitAllowingStateLoss();
            transaction = null;
            // Runs the commit now so that getView is set before the pager asks isViewFromObject.
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    private FragmentTransaction transaction() {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        return transaction;
    }
}
