/*
 * Dagger factory that supplies MediaApi. Each get takes a Retrofit from retrofitProvider and
 * returns the proxy from ApiModule.provideMediaApi, with no caching between calls.
 */
package com.evdator.android.di;

import com.evdator.android.repository.api.MediaApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class MediaApiFactory implements Factory<MediaApi> {
    private final ApiModule module;
    private final Provider<Retrofit> retrofitProvider;

    public MediaApiFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
        assert module != null;
        this.module = module;
        assert retrofitProvider != null;
        this.retrofitProvider = retrofitProvider;
    }

    public MediaApi get() {
        // Calling retrofitProvider.get here rather than in the constructor defers obtaining the
        // Retrofit until MediaApi is actually requested.
        return Preconditions.checkNotNull(module.provideMediaApi(retrofitProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<MediaApi> create(ApiModule module, Provider<Retrofit> retrofitProvider) {
        return new MediaApiFactory(module, retrofitProvider);
    }
}
