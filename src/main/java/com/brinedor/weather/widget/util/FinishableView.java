package com.brinedor.weather.widget.util;

/**
 * A screen that its pages can close.
 */
public interface FinishableView {
    void close();
}
