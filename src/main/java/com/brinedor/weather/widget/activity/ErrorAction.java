/*
 * Stateless shared RxJava error callback that casts whatever it receives to Throwable and hands it
 * to MainActivity.logError; a non-Throwable argument would fail the cast.
 */
package com.brinedor.weather.widget.activity;

import rx.functions.Action1;

final class ErrorAction implements Action1 {

    private static final ErrorAction INSTANCE = new ErrorAction();

    private ErrorAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        MainActivity.logError((Throwable) o);
    }
}
