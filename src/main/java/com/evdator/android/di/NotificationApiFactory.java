/*
 * Dagger factory that supplies NotificationApi. Each get obtains a Retrofit from retrofitProvider
 * and returns the proxy built by ApiModule.provideNotificationApi, with nothing cached between
 * calls.
 */
package com.evdator.android.di;

import com.evdator.android.repository.api.NotificationApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class NotificationApiFactory implements Factory<NotificationApi> {
    private final ApiModule module;
    private final Provider<Retrofit> retrofitProvider;

    /**
     * The asserts only run when Java assertions are enabled, so a null provider may otherwise be
     * stored and fail later in get.
     */
    public NotificationApiFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
        assert module != null;
        this.module = module;
        assert retrofitProvider != null;
        this.retrofitProvider = retrofitProvider;
    }

    public NotificationApi get() {
        return Preconditions.checkNotNull(module.provideNotificationApi(retrofitProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<NotificationApi> create(ApiModule module,
                                                  Provider<Retrofit> retrofitProvider) {
        return new NotificationApiFactory(module, retrofitProvider);
    }
}
