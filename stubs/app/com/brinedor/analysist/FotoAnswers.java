package com.brinedor.analysist;

import android.content.Context;

/**
 * Stand-in for the analytics library's client, which is not served. It sends nothing.
 */
public class FotoAnswers {
    private static final FotoAnswers INSTANCE = new FotoAnswers();

    public static FotoAnswers getInstance() {
        return INSTANCE;
    }

    public void build(Context context) {
    }
}
