/*
 * Holds the Context given at construction and returns that same object on every getContext call.
 */
package com.evdator.android.di;

import android.content.Context;

public final class AppModule {

    private final Context context;

    public AppModule(Context context) {
        this.context = context;
    }

    public final Context getContext() {
        return this.context;
    }
}
