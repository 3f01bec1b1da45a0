/*
 * Dagger factory that supplies SalesApi. Each get takes a Retrofit from retrofitProvider and
 * returns the proxy from ApiModule.provideSalesApi, with no caching between calls.
 */
package com.evdator.android.di;

import com.evdator.android.repository.api.SalesApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class SalesApiFactory implements Factory<SalesApi> {
    private final ApiModule module;
    private final Provider<Retrofit> retrofitProvider;

    public SalesApiFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
        assert module != null;
        this.module = module;
        assert retrofitProvider != null;
        this.retrofitProvider = retrofitProvider;
    }

    public SalesApi get() {
        // The Retrofit is fetched only when SalesApi is requested, and a null result fails with
        // this message rather than being injected.
        return Preconditions.checkNotNull(module.provideSalesApi(retrofitProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<SalesApi> create(ApiModule module, Provider<Retrofit> retrofitProvider) {
        return new SalesApiFactory(module, retrofitProvider);
    }
}
