/*
 * RxJava success callback bound to one MainActivity, casting the received object to a List of
 * WidgetsBean and passing it to showWidgets; the cast is unchecked, so element types are not
 * verified here.
 */
package com.brinedor.weather.widget.activity;

import com.brinedor.weather.api.model.WidgetsBean;

import java.util.List;

import rx.functions.Action1;

final class WidgetListAction implements Action1 {

    private final MainActivity activity;

    private WidgetListAction(MainActivity activity) {
        this.activity = activity;
    }

    public static Action1 of(MainActivity activity) {
        return new WidgetListAction(activity);
    }

    @Override
    public void call(Object data) {
        activity.showWidgets((List<WidgetsBean>) data);
    }
}
