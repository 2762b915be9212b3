/*
 * Click listener that forwards each click on the intro screen's root view to
 * MainActivity2.onRootClick, holding the activity for as long as the listener lives.
 */
package com.brinedor.weather.widget.activity;

import android.view.View;

final class RootClickListener implements View.OnClickListener {

    private final MainActivity2 activity;

    private RootClickListener(MainActivity2 activity) {
        this.activity = activity;
    }

    public static View.OnClickListener of(MainActivity2 activity) {
        return new RootClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onRootClick(v);
    }
}
