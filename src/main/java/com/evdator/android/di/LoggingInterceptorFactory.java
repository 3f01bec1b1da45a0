/*
 * Dagger factory whose get calls ApiModule.provideLoggingInterceptor, yielding a fresh
 * HttpLoggingInterceptor at BASIC level each time, typed as a plain okhttp3 Interceptor.
 */
package com.evdator.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.Interceptor;

public final class LoggingInterceptorFactory implements Factory<Interceptor> {
    private final ApiModule module;

    public LoggingInterceptorFactory(ApiModule module) {
        assert module != null;
        this.module = module;
    }

    public Interceptor get() {
        return Preconditions.checkNotNull(module.provideLoggingInterceptor(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Interceptor> create(ApiModule module) {
        return new LoggingInterceptorFactory(module);
    }
}
