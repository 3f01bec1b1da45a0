/*
 * Dagger factory that supplies MissionApi. Each get obtains a Retrofit from retrofitProvider and
 * returns the proxy built by ApiModule.provideMissionApi, creating a new one per call.
 */
package com.evdator.android.di;

import com.evdator.android.repository.api.MissionApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class MissionApiFactory implements Factory<MissionApi> {
    private final ApiModule module;
    private final Provider<Retrofit> retrofitProvider;

    public MissionApiFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
        assert module != null;
        this.module = module;
        assert retrofitProvider != null;
        this.retrofitProvider = retrofitProvider;
    }

    public MissionApi get() {
        // A null from the module triggers a NullPointerException with this message instead of
        // injecting null into a dependent.
        return Preconditions.checkNotNull(module.provideMissionApi(retrofitProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<MissionApi> create(ApiModule module,
                                             Provider<Retrofit> retrofitProvider) {
        return new MissionApiFactory(module, retrofitProvider);
    }
}
