/*
 * Dagger factory that yields an Auth0Manager. On each get it asks contextProvider for a Context
 * and hands it to ApiModule.provideAppStorage, without caching the result.
 */
package com.evdator.android.di;

import android.content.Context;
import com.evdator.android.auth.Auth0Manager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AppStorageFactory implements Factory<Auth0Manager> {
    private final ApiModule module;
    private final Provider<Context> contextProvider;

    public AppStorageFactory(ApiModule module,
                             Provider<Context> contextProvider) {
        // These asserts only check when Java assertions are enabled; otherwise a null argument is
        // stored and only fails later, inside get.
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public Auth0Manager get() {
        return Preconditions.checkNotNull(module.provideAppStorage(contextProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Auth0Manager> create(ApiModule module,
                                               Provider<Context> contextProvider) {
        return new AppStorageFactory(module, contextProvider);
    }
}
