/*
 * Dagger factory for Retrofit. Get takes an OkHttpClient and a Gson from their providers and hands
 * them to ApiModule.provideRetrofit, which reads the base URL and installs the call adapters and
 * converter. Nothing is cached here, so each get builds a new Retrofit around whatever client the
 * provider returns.
 */
package com.evdator.android.di;

import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public final class RetrofitFactory implements Factory<Retrofit> {
    private final ApiModule module;
    private final Provider<OkHttpClient> okHttpClientProvider;
    private final Provider<Gson> gsonProvider;

    public RetrofitFactory(ApiModule module,
                           Provider<OkHttpClient> okHttpClientProvider,
                           Provider<Gson> gsonProvider) {
        assert module != null;
        this.module = module;
        assert okHttpClientProvider != null;
        this.okHttpClientProvider = okHttpClientProvider;
        assert gsonProvider != null;
        this.gsonProvider = gsonProvider;
    }

    public Retrofit get() {
        // A null Retrofit is rejected here with a NullPointerException, so API factories that
        // depend on it never receive null.
        return Preconditions.checkNotNull(module.provideRetrofit(okHttpClientProvider.get(),
                gsonProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Retrofit> create(ApiModule module,
                                           Provider<OkHttpClient> okHttpClientProvider,
                                           Provider<Gson> gsonProvider) {
        return new RetrofitFactory(module, okHttpClientProvider, gsonProvider);
    }
}
