/*
 * Dagger factory for the auth interceptor. Get delegates to ApiModule.provideHeaderInterceptor, so
 * although this factory caches nothing, every call yields the same shared singleton.
 */
package com.evdator.android.di;

import com.evdator.android.interceptor.AuthInterceptor;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HeaderInterceptorFactory implements Factory<AuthInterceptor> {
    private final ApiModule module;

    public HeaderInterceptorFactory(ApiModule module) {
        assert module != null;
        this.module = module;
    }

    public AuthInterceptor get() {
        return Preconditions.checkNotNull(module.provideHeaderInterceptor(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<AuthInterceptor> create(ApiModule module) {
        return new HeaderInterceptorFactory(module);
    }
}
