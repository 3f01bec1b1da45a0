/*
 * Dagger factory that supplies UserApi. Each get takes a Retrofit from retrofitProvider and
 * returns the proxy from ApiModule.provideUserApi, with no caching between calls.
 */
package com.evdator.android.di;

import com.evdator.android.repository.api.UserApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class UserApiFactory implements Factory<UserApi> {
    private final ApiModule module;
    private final Provider<Retrofit> retrofitProvider;

    public UserApiFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
        assert module != null;
        this.module = module;
        assert retrofitProvider != null;
        this.retrofitProvider = retrofitProvider;
    }

    public UserApi get() {
        // The Retrofit is fetched only when UserApi is requested, and a null result fails with
        // this message rather than being injected.
        return Preconditions.checkNotNull(module.provideUserApi(retrofitProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<UserApi> create(ApiModule module, Provider<Retrofit> retrofitProvider) {
        return new UserApiFactory(module, retrofitProvider);
    }
}
