package com.brinedor.weather.api.model;

import java.util.List;

/**
 * The catalog server's answer: the widgets wrapped in one object.
 */
public class WidgetsList {
    private List<WidgetsBean> widgets;

    public List<WidgetsBean> unWrap() {
        return widgets;
    }
}
