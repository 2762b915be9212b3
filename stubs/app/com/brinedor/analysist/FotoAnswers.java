package com.brinedor.analysist;

import android.content.Context;

/**
 * Stand-in for the analytics library's client, which is not served. It keeps the context it was
 * built with and sends nothing.
 */
public class FotoAnswers {
    private static final FotoAnswers INSTANCE = new FotoAnswers();

    private Context context;

    public static FotoAnswers getInstance() {
        return INSTANCE;
    }

    public void build(Context context) {
        this.context = context;
    }
}
