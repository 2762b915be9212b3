package com.brinedor.weather.api.model;

/**
 * A recommended widget. It carries the same fields as any widget of the catalog.
 */
public class NewWidgetBean extends WidgetsBean {
}
