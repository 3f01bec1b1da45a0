/*
 * Dagger factory that supplies GalleryApi. Each get pulls a Retrofit from retrofitProvider and
 * passes it to ApiModule.provideGalleryApi, returning a new proxy every time.
 */
package com.evdator.android.di;

import com.evdator.android.repository.api.GalleryApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class GalleryApiFactory implements Factory<GalleryApi> {
    private final ApiModule module;
    private final Provider<Retrofit> retrofitProvider;

    public GalleryApiFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
        assert module != null;
        this.module = module;
        assert retrofitProvider != null;
        this.retrofitProvider = retrofitProvider;
    }

    public GalleryApi get() {
        // A null from the module raises a NullPointerException carrying this message instead of
        // being injected.
        return Preconditions.checkNotNull(module.provideGalleryApi(retrofitProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<GalleryApi> create(ApiModule module,
                                             Provider<Retrofit> retrofitProvider) {
        return new GalleryApiFactory(module, retrofitProvider);
    }
}
