/*
 * Dagger factory that builds the OkHttpClient. Get first pulls the auth interceptor and the
 * logging interceptor from their providers. It then passes both to ApiModule.provideOkHttpClient,
 * which fixes their order on the client. No client is cached, so each get creates a new
 * OkHttpClient with its own connection pool.
 */
package com.evdator.android.di;

import com.evdator.android.interceptor.AuthInterceptor;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class OkHttpClientFactory implements Factory<OkHttpClient> {
    private final ApiModule module;
    private final Provider<AuthInterceptor> headerInterceptorProvider;
    private final Provider<Interceptor> loggingInterceptorProvider;

    public OkHttpClientFactory(ApiModule module,
                               Provider<AuthInterceptor> headerInterceptorProvider,
                               Provider<Interceptor> loggingInterceptorProvider) {
        assert module != null;
        this.module = module;
        assert headerInterceptorProvider != null;
        this.headerInterceptorProvider = headerInterceptorProvider;
        assert loggingInterceptorProvider != null;
        this.loggingInterceptorProvider = loggingInterceptorProvider;
    }

    public OkHttpClient get() {
        // Java evaluates the arguments left to right, so the header provider is queried before the
        // logging provider; a null client is rejected with the message below.
        return Preconditions.checkNotNull(module.provideOkHttpClient(headerInterceptorProvider.get(),
                loggingInterceptorProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<OkHttpClient> create(ApiModule module,
                                               Provider<AuthInterceptor> headerInterceptorProvider,
                                               Provider<Interceptor> loggingInterceptorProvider) {
        return new OkHttpClientFactory(module, headerInterceptorProvider, loggingInterceptorProvider);
    }
}
