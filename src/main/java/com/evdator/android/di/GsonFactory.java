/*
 * Dagger factory whose get calls ApiModule.provideGson on every call, so each injection gets a
 * separate pretty-printing Gson; a null result is rejected with a NullPointerException.
 */
package com.evdator.android.di;

import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GsonFactory implements Factory<Gson> {
    private final ApiModule module;

    public GsonFactory(ApiModule module) {
        assert module != null;
        this.module = module;
    }

    public Gson get() {
        return Preconditions.checkNotNull(module.provideGson(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Gson> create(ApiModule module) {
        return new GsonFactory(module);
    }
}
