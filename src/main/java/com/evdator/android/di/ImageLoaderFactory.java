/*
 * Dagger factory that supplies a ConnectionState. Get fetches a Context from contextProvider and
 * passes it to ImageModule.provideImageLoader, which wraps it in a new ConnectivityMonitor.
 */
package com.evdator.android.di;

import android.content.Context;
import com.evdator.android.util.network.ConnectionState;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ImageLoaderFactory implements Factory<ConnectionState> {
    private final ImageModule module;
    private final Provider<Context> contextProvider;

    public ImageLoaderFactory(ImageModule module,
                              Provider<Context> contextProvider) {
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public ConnectionState get() {
        // Nothing is cached here, so each injection of ConnectionState gets its own monitor
        // instance; a null result fails with this message.
        return Preconditions.checkNotNull(module.provideImageLoader(contextProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ConnectionState> create(ImageModule module,
                                                  Provider<Context> contextProvider) {
        return new ImageLoaderFactory(module, contextProvider);
    }
}
