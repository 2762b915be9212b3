/*
 * Stateless shared RxJava map step that casts its input to WidgetsList and returns
 * MainActivity.filterWidgets of it, a List of WidgetsBean without this app's own entry.
 */
package com.brinedor.weather.widget.activity;

import com.brinedor.weather.api.model.WidgetsList;

import rx.functions.Func1;

final class UnwrapWidgetsFunction implements Func1 {
    private static final UnwrapWidgetsFunction INSTANCE = new UnwrapWidgetsFunction();

    private UnwrapWidgetsFunction() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object widgetsList) {
        return MainActivity.filterWidgets((WidgetsList) widgetsList);
    }
}
